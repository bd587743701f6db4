/*
 * Downloads the PDF named by a string resource and shows it in a PDFView. onCreate binds the
 * views, requests runtime permissions, shows a spinner dialog, and runs LoadPDFAsyncTask with the
 * URL. The completion callback opens the saved file in the viewer if it exists on disk. The
 * failure callback shows a toast. Both callbacks close the spinner, the completion one only after
 * starting the viewer.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.download.LoadPDFAsyncTask;
import com.github.barteksc.pdfviewer.PDFView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.io.File;

public class PDFV2Activity extends AppCompatActivity {
    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Created by initDialog, which must run before the dialog is shown.
     */
    ProgressDialog mdialog;
    private String mFileUrl;
    protected String CAMERA = "android.permission.CAMERA";
    protected String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    protected String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    protected String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    /**
     * File name handed to LoadPDFAsyncTask together with the URL.
     */
    private String fileName = "android.pdf";

    private void initDialog() {
        mdialog = new ProgressDialog(this, R.style.AlertDialog2);
        mdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mdialog.setMessage("加载中...");
        mdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击屏幕不消失
        mdialog.setCancelable(true);
        mdialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfv3);
        mFileUrl = getString(R.string.pdf_url);
        // Bound after setContentView so pdfView and the title fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        //android 6。0的权限申请
        RxPermissions permission = new RxPermissions(PDFV2Activity.this);
        permission.request(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, WRITE_SETTINGS)
                .subscribe(b -> {
                    if (b) {
                        //获取权限成功

                    } else {
                        //获取权限失败

                    }

                });
        // The dialog is created and shown before the task starts, so either listener callback can
        // dismiss it.
        initDialog();
        mdialog.show();
        // The task gets the file name at construction and the URL through execute; its listener
        // receives the saved file, a failure signal, or progress counts.
        new LoadPDFAsyncTask(fileName, new LoadPDFAsyncTask.OnLoadPDFListener() {
            @Override
            public void onCompleteListener(File file) {
                Bundle mix = new Bundle();
                mix.putString("filePath", file.getPath());
                mix.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
                Logger.e("filePaht" + file.getPath());
                Logger.e("tempPath" + Environment.getExternalStorageDirectory().getPath());
                File file2 = new File(file.getPath());
                // The viewer is opened only when a file exists at the path reported by the task.
                if (file2.exists()) {//文件存在，直接打开
                    Uri elAttachementUri = Uri.fromFile(file2);
                    // Set up for vertical swiping, double-tap zoom, starting at the first page, no
                    // annotations, no password, no scroll handle, antialiasing on and no page
                    // spacing; every callback except onError returns without acting.
                    pdfView.fromUri(elAttachementUri)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .onDraw(null)
                            .onDrawAll((canvas, pageWidth, pageHeight, displayedPage) -> {
                                return;
                            })
                            .onLoad(nbPages -> {
                                return;
                            })
                            .onPageChange((page, pageCount) -> {
                                return;
                            })
                            .onPageScroll((page, positionOffset) -> {
                                return;
                            })
                            .onError(t -> {
                                Log.e("exception", t.toString());
                                SystemUtils.shortToast(PDFV2Activity.this, "加载出错" + t.toString());
                            })
                            .onPageError((page, t) -> {
                                return;
                            })
                            .onRender((nbPages, pageWidth, pageHeight) -> {
                                return;
                            })
                            .onTap(e -> {
                                return false;
                            })
                            .enableAnnotationRendering(false)
                            .password(null)
                            .scrollHandle(null)
                            .enableAntialiasing(true)
                            .spacing(0)
                            .load();
                    // The spinner is closed right after load() is called, not when a page has
                    // rendered.
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFailureListener() {
              SystemUtils.shortToast(PDFV2Activity.this,"加载失败，请重试");
              mdialog.dismiss();
            }

            @Override
            public void onProgressListener(Integer progress, Integer fileLength) {

            }
        }).execute(mFileUrl);


    }
}
