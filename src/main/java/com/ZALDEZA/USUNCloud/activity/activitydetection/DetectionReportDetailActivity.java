/*
 * Shows a single report passed in the intent under "detection_report". Office-type reports
 * ("excel", "pdf", "word") are downloaded with OkGo into the download directory under a name taken
 * from ReportName. When the request finishes, the file is handed to SuperLoadFileView. "image"
 * reports are loaded straight into the ImageView with no local file. reportName is shared state:
 * initData sets it, downloadReport needs it to be non-empty, and onDestroy uses it to delete the
 * downloaded file.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.DetectionReportInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CacheUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.StorageDirs;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.SuperLoadFileView;
import com.lzy.okgo.OkGo;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DetectionReportDetailActivity extends BaseActivity {
    @Bind(R.id.detection_result_pdf)
    SuperLoadFileView mSuperFileView;
    @Bind(R.id.detection_result_img)
    ImageView detectionResultImg;

    /**
     * Stays empty for image reports, so onDestroy deletes nothing for them.
     */
    String reportName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_report_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        DetectionReportInfo.InspectionOrderListBean inspectionOrderListBean = (DetectionReportInfo.InspectionOrderListBean) getIntent().getSerializableExtra("detection_report");
        // With no bean, or with a null or empty ReportPath, nothing is loaded and both views keep
        // their layout visibility.
        if (inspectionOrderListBean != null && inspectionOrderListBean.ReportPath != null && !TextUtils.isEmpty(inspectionOrderListBean.ReportPath)) {
            // The literals are on the left, so a null FileType matches no branch and the screen
            // stays unchanged.
            if ("excel".equals(inspectionOrderListBean.FileType) || "pdf".equals(inspectionOrderListBean.FileType) || "word".equals(inspectionOrderListBean.FileType)) {
                GmxLog.logInfo("inspectionOrderListBean.FileType..." + inspectionOrderListBean.FileType+"   "+inspectionOrderListBean.ReportName+"  "+inspectionOrderListBean.ReportPath);
                mSuperFileView.setVisibility(View.VISIBLE);
                detectionResultImg.setVisibility(View.GONE);
                // Must be set before downloadReport runs, because that method does nothing while
                // reportName is null or empty.
                reportName = fileNameOf(inspectionOrderListBean.ReportName);
                downloadReport(inspectionOrderListBean.ReportPath);
            } else if ("image".equals(inspectionOrderListBean.FileType)) {
                mSuperFileView.setVisibility(View.GONE);
                detectionResultImg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(inspectionOrderListBean.ReportPath, R.mipmap.load_error_big, detectionResultImg);
            }
        }


    }


    /**
     * Reduces a name to its last path segment so the download lands directly in the download
     * directory. For example, "reports/2/result.pdf" gives "result.pdf". A bare "." or ".." gives
     * "", which stops downloadReport, and null passes through as null.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            return "";
        }
        return fileName;
    }

    /**
     * The listener is registered before load() is called, so it is already in place if the view
     * asks for the file path during loading.
     */
    private void showFile(final File file) {
        mSuperFileView.setOnGetFilePathListener(new SuperLoadFileView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperLoadFileView mSuperFileView) {
                GmxLog.logInfo("file...."+file.getPath());
                mSuperFileView.displayFile(file);
            }
        });
        mSuperFileView.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the field may be null if binding never happened.
        if (mSuperFileView != null) {
            mSuperFileView.release();
        }

        if (reportName != null && !TextUtils.isEmpty(reportName)) {
            // Builds the same path the FileCallback wrote to: the download directory plus
            // reportName.
            File file = new File(StorageDirs.getDownloadDir().getPath() + "/" + reportName);
            if (file.exists()) {
                CacheUtils.deleteFolder(file);
            }
        }
    }

    /**
     * Downloads from the URL built by ServerUrls.buildImageUrl into the download directory as
     * reportName. The progress HUD shown here is dismissed only in onAfter. When reportName is
     * null or empty, the method does nothing and no HUD appears.
     */
    public void downloadReport(String url) {
        if (reportName != null && !TextUtils.isEmpty(reportName)) {
            GmxLog.logInfo("pdfUrl..." + ServerUrls.buildImageUrl(url));
            SVProgressHUD.showWithStatus(this, "正在下载");
            try {
                // The request is tagged with this activity through OkGo's tag.
                OkGo.get(ServerUrls.buildImageUrl(url))
                        .tag(this)
                        .execute(new com.lzy.okgo.callback.FileCallback(StorageDirs.getDownloadDir().getPath(), reportName) {
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                            }

                            @Override
                            public void onBefore(com.lzy.okgo.request.BaseRequest progress) {
                                super.onBefore(progress);
                            }

                            @Override
                            public void onAfter(@Nullable File file, @Nullable Exception e) {
                                super.onAfter(file, e);
                                // A failure in showFile becomes a toast posted to the UI thread.
                                // SVProgressHUD.dismiss below runs whether or not showFile succeeded.
                                try {
                                    assert file != null;
                                    showFile(file);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToastText("文件或已损坏");
                                        }
                                    });
                                }

                                SVProgressHUD.dismiss(DetectionReportDetailActivity.this);
                            }

                            // Left empty because displaying the file happens in onAfter.
                            @Override
                            public void onSuccess(File file, Call call, Response response) {

                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                            }
                        });
            } catch (Exception e) {
                // Catches only exceptions thrown while building or starting the request, not
                // failures reported later through the callback.
                e.printStackTrace();
            }
        }
    }
}
