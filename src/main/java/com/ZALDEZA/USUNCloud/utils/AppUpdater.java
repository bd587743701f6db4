/*
 * Checks the server for another app version, shows a dialog with its release notes, and on
 * confirmation downloads the APK with OkGo, showing progress in a notification and opening the
 * system installer when it finishes. Shared preferences carry the state between calls:
 * "check_time" limits automatic checks to one per 24 hours, and "pach_check" holds the path of the
 * last downloaded package. The usual chain is checkUpdateIfDue, then checkForUpdate, then
 * showUpdateDialog, then downloadApk, then installApk. All methods are static, and a single
 * notification ID is shared.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.VersonCodeInfo;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查应用程序更新的辅助类
 *
 */
public class AppUpdater {

    /**
     * 更新通知ID
     */
    private static final int notificationId = 1;

    /**
     * 检测文件是否为过时的安装包文件
     *
     * @param path 检测文件路径
     * @return 文件不存在或是当前版本的安装包时，返回 true
     */
    public static boolean isStaleApkFile(String path) {
        // The file name is compared with the name downloadApk gives a package: the same fixed
        // prefix, then versionName, then ".apk".
        boolean exists = StorageDirs.fileExists(path);

        String new_file_name = new File(path).getName();
        String current_app_file = "星禾" + AppStateUtils.getPackageInfo().versionName + ".apk";

        // True when the saved file is gone or was built for the running versionName, e.g. a saved
        // file for "2.1" while "2.1" is installed; an existing file for any other version gives
        // false.
        return !exists || current_app_file.equals(new_file_name);
    }

    /**
     * 安装下载的新版本应用
     *
     * @param path 已下载安装包的路径
     */
    public static void installApk(Context context, String path) {
        // The raw path is only prefixed, not encoded, so it goes straight into Uri.parse.
        String uri_path = "file://" + path;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the given Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse(uri_path), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static void showDownloadProgress(Activity context, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle("星禾更新包下载")
                .setContentText("下载中..." + progress + "%");
        builder.setStyle(new NotificationCompat.BigPictureStyle());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call builds a fresh notification under the same ID, so it replaces the previous
        // progress entry instead of adding a new one.
        manager.notify(notificationId, builder.build());
    }

    public static void cancelUpdateNotification(Activity context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the progress notification posted under the shared ID.
        manager.cancel(notificationId);
    }

    public static void downloadApk(final Activity activity, String url, final String versionName) {
        // The request is tagged with the activity so OkGo can cancel it by that tag, and the file
        // is saved in DOWNLOAD_PATH under the name that isStaleApkFile expects.
        OkGo.get(url)//
                .tag(activity)//
                .execute(new com.lzy.okgo.callback.FileCallback(StorageDirs.DOWNLOAD_PATH, "星禾" + versionName + ".apk") {
                    @Override
                    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                        super.onBefore(request);
                        ToastUtils.showToastText("正在下载星禾...");
                    }

                    @Override
                    public void onAfter(@android.support.annotation.Nullable File file, @android.support.annotation.Nullable Exception e) {
                        super.onAfter(file, e);
                        // onAfter gets the file or the exception; only a non-null file is recorded
                        // in "pach_check" and handed to the installer.
                        if (file != null) {
                            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "pach_check", file.getPath());
                            AppUpdater.installApk(activity, file.getPath());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showToastText("下载失败");
                        AppUpdater.cancelUpdateNotification(activity);
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        AppUpdater.cancelUpdateNotification(activity);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // The percentage is taken from byte counts in long arithmetic, e.g. 512 of
                        // 2048 bytes gives 100*512/2048 = 25.
                        int current_progress = (int) (100 * currentSize / totalSize);
                        AppUpdater.showDownloadProgress(activity, current_progress);
                    }
                });
    }

    public static void checkUpdateIfDue(Activity context) {
        // After a confirmed download check_time is reset to 0, so the next call is due at once;
        // after a refusal it holds the refusal time.
        long check_time = SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "check_time");
        long current_time = SystemUtils.now();
        // 检查24小时才检查一次
        if ((current_time - check_time) > 86400000L) {
            // Even when a check is due, it runs only if the saved package path is stale.
            if (AppUpdater.isStaleApkFile(SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "pach_check"))) {
                checkForUpdate(context, false);
            }
        }
    }

    /**
     * 检查服务器的新版本
     *
     * @param isManualCheck true，已是最新版本时提示用户;
     *                      false，已是最新版本时不提示。
     */
    public static void checkForUpdate(final Activity activity, final boolean isManualCheck) {
        final int versionCode = AppStateUtils.getPackageInfo().versionCode;
        // The installed versionCode is sent, and the reply's VersionCode is compared with it
        // below.
        String mUrl = "getAppNewVersion?os=android&app_ver_type=Usun&app_ver_code=" + versionCode;
        ApiUtils.get(ResourceUtils.getAppContext(), mUrl, true, new ApiCallback<VersonCodeInfo>(
                new TypeToken<ApiResult<VersonCodeInfo>>() {
                }.getType()) {

            @Override
            public void onSuccess(int code, String msg, VersonCodeInfo data) {
                handleVersionResponse(code, msg, data);
            }

            public void handleVersionResponse(int code, String msg, final VersonCodeInfo updateInfo) {
                // Any VersionCode that differs counts as an update, lower as well as higher; a
                // null reply falls through to the manual-check branch.
                if (updateInfo != null && updateInfo.VersionCode != versionCode) {
                    // The UI work is posted to the main thread, whatever thread runs this
                    // callback.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 如果网络可用，显示出对话框
                            if (NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                                showUpdateDialog(updateInfo, activity);
                            }
                        }
                    });
                } else if (isManualCheck) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showToastText("当前已是最新版本");
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * 显示新版本的更新对话框，确认后下载新版本应用
     */
    public static void showUpdateDialog(final VersonCodeInfo info, final Activity activity) {
        View view = ResourceUtils.inflateView(R.layout.version_detail);
        TextView textView = (TextView) view.findViewById(R.id.version_detail);
        // With no Detail, the layout's own text stays in place.
        if (info.Detail != null) {
            textView.setText(info.Detail);
        }

        new CommonDialog(activity, "是否要更新" + info.VersionName + "版本?", "", view, ResourceUtils.getString(R.string.save_sure_ding),
                ResourceUtils.getString(R.string.cancel), true) {

            @Override
            protected void onPositiveClick() {
                downloadApk(activity, info.Url, info.VersionName);
                // Zero makes checkUpdateIfDue due again on its next call, where "pach_check" then
                // decides whether to check.
                SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "check_time", 0L);
            }

            @Override
            protected void onNegativeClick() {
                // Stores a per-version flag such as "is_check_42"; nothing in this file reads it.
                SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "is_check_" + info.VersionCode, true);
                // 每隔24h检查一次
                SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "check_time", SystemUtils.now());
            }
        };
    }

}
