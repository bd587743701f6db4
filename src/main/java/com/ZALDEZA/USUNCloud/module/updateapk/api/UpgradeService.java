/*
 * Downloads an update APK and hands it to the system installer, but only if the APK declares this
 * app's package name and the same signing certificates. onStartCommand reads the "url" and
 * "version" extras and builds a save path. It either installs a matching file already on disk or
 * enqueues a DownloadManager job. A receiver held in a field waits for that job to finish and
 * calls installApk, which checks the file again.
 */
package com.ZALDEZA.USUNCloud.module.updateapk.api;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.ZALDEZA.USUNCloud.R;
import com.orhanobut.logger.Logger;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 更新安装Service
 */
public class UpgradeService extends Service {
    private NotificationManager mNotificationManager = null;
    private String apkUrl = null;//下载文件路径
    private String mSaveFileName = null;//储存文件的名称路径
    private Context mContext = null;
    private static final int NOTIFY_ID = 0x28e;
    ;
    private   String   version   ;//版本号
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set only after a download was enqueued, and unregistering one that was
        // never registered would throw.
        if (receiver != null) {
            unregisterReceiver(receiver);//注销广播
        }
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }

    private BroadcastReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so nothing is read or started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        apkUrl = intent.getStringExtra("url");
        version=intent.getStringExtra("version");
        // Without mounted external storage there is nowhere to save the APK, so the command ends
        // without downloading.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file is named after the URL's last path segment, e.g. .../apk/app-release.apk is
            // saved as <external root>/app-release.apk.
            mSaveFileName = Environment.getExternalStorageDirectory() + "/" + Uri.parse(apkUrl).getLastPathSegment();
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
        Logger.v("mine", "存储地址:" + mSaveFileName);

        File file = new File(mSaveFileName);
        // A file left from an earlier run is reused only if it passes the signature check;
        // otherwise it is deleted so the download can write a fresh copy to the same path.
        if (file.exists() && hasSameSignature(file)) {
            installApk();
        } else {
            if (file.exists()) {
                file.delete();
            }
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // installApk uses this to start the installer; onCreate runs before onStartCommand, so it
        // is set by then.
        mContext = this;
    }

    /**
     * 启动下载
     */
    private void startDownload() {
        managerDownload(apkUrl);
    }
    private void managerDownload(String url){
        try {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The download notification stays visible while running and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(getString(R.string.app_name)+version);
            request.setDestinationUri(Uri.parse("file://" + mSaveFileName));
            // The receiver below captures this id so it ignores completion broadcasts from other
            // downloads.
            final long downLoadId = downloadManager.enqueue(request);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Only one receiver is kept, so after a second start only the latest download's
            // completion triggers an install.
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    } else {
                        // 获取下载完成的DownLoadId
                        long completeDownloadId = intent.getLongExtra(
                                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        if (completeDownloadId == downLoadId) {
                            installApk();
                        }
                    }
                }
            };
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            SystemUtils.shortToast(this,"下载地址错误,亲！");
            e.printStackTrace();
        }

    }

    /**
     * 安装
     */
    private void installApk() {
        File apkFile = new File(mSaveFileName);
        if (!apkFile.exists()) {
            return;
        }
        // The downloaded file is checked again before installing; a mismatched file is deleted and
        // nothing is launched.
        if (!hasSameSignature(apkFile)) {
            apkFile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = installApk(apkFile);
        mContext.startActivity(i);
    }

    /**
     * 安装包的包名和签名须与当前应用一致
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装更新
     */
    public static Intent installApk(File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        return i;
    }

}
