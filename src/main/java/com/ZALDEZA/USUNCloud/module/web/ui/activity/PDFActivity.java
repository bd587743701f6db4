/*
 * Shows a remote PDF whose URL comes from a string resource. onCreate creates a RemotePDFViewPager
 * with this activity as its download listener. onSuccess then builds a PDFPagerAdapter from the
 * file name and puts the pager into ll_content, while onFailure only shows a toast. Camera and
 * storage permissions are requested alongside the load.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zaldeza.basecommon.utils.SystemUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFActivity extends BaseUsunActivity implements DownloadFile.Listener {
    private LinearLayout ll_content;
    private LinearLayout ll_all;
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;
    private String mFileUrl;
    //需要获取的权限 String
    protected String CAMERA ="android.permission.CAMERA";
    protected String WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";
    protected String READ_EXTERNAL_STORAGE="android.permission.READ_EXTERNAL_STORAGE";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 下载未完成时 adapter 尚未创建
        if (adapter != null) {
            adapter.close();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        mFileUrl = getString(R.string.pdf_url);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        // The pager is not placed in the layout here; it is added to ll_content only in onSuccess.
        remotePDFViewPager = new RemotePDFViewPager(
                PDFActivity.this,
                mFileUrl,
                PDFActivity.this);
        //android 6。0的权限申请
        RxPermissions permission = new RxPermissions(PDFActivity.this);
        permission.request(CAMERA,WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE)
                .subscribe(b->{
                    if(b){
                        //获取权限成功

                    }else {
                        //获取权限失败

                    }

                });
    }
    /**
     * Copies an asset to newPath in 1024-byte chunks and overwrites any existing file. Both
     * streams close in finally blocks. An I/O error propagates as an exception, so the method
     * either returns true or throws.
     */
    public static boolean copyAsset(Context context, String oldPath, String newPath) throws IOException {
        InputStream in = context.getAssets().open(oldPath);
        try {
            //创建文件
            File file = new File(newPath);
            file.createNewFile();
            OutputStream out  = new FileOutputStream(new File(newPath));
            try {
                int byteRead = 0;
                byte[] buffer = new byte[1024];
                while ((byteRead=in.read(buffer))!=-1){
                    out.write(buffer, 0, byteRead);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return true;
    }


    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }


    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter gets only the file name taken from the URL, not destinationPath.
        adapter = new PDFPagerAdapter(this, extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        // Clearing ll_content first replaces whatever it held with the full-width pager.
        ll_content.removeAllViews();
        ll_content.addView(remotePDFViewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onFailure(Exception e) {
        SystemUtils.shortToast(PDFActivity.this,"加载失败，请重试");
    }
    @Override
    public void onProgressUpdate(int progress, int total) {

    }


}
