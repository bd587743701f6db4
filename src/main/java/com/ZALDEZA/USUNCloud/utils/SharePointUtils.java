/*
 * Reports a share to the server so a logged-in user can earn points, then toasts the points
 * granted. Nothing is sent when the stored login flag is false or absent. The request is
 * asynchronous, and its result reaches the user only through the toast; failures are dropped
 * silently.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.Context;

import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

public class SharePointUtils {

    // 文章分享
    public static final int SHARE_ARTICLE = 4;

    //帖子分享
    public static final int SHARE_POST = 5;

    public static void shareAndAddPoints(final Activity activity, final int shareType) {
        Context appContext = ResourceUtils.getAppContext();

        // 如果登录状态，则上报分享积分
        boolean login = SharedPrefUtils.getBoolean2(appContext, PreferenceKeys.IS_LOGIN);
        if (login == true) {

            // The share type is sent as the PointType form field, so SHARE_ARTICLE sends
            // PointType=4.
            FormBody build = new FormBody.Builder().add("PointType", "" + shareType).build();

            ApiUtils.post(appContext, "setUser_Point", build, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {

                @Override
                protected void onSuccess(int code, String message, String data) {
                    final String finalData = data;
                    // Posts to the activity's main thread so the toast is shown there whatever
                    // thread delivers the callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The data is shown as the points added: "10" with SHARE_ARTICLE gives
                            // the article toast ending in +10. Null, "0", or any type other than 4
                            // or 5 shows nothing.
                            if (finalData != null && !"0".equals(finalData)) {
                                switch (shareType) {
                                    case SharePointUtils.SHARE_ARTICLE:
                                        ToastUtils.showToastText("文章分享成功，积分+" + finalData);
                                        break;
                                    case SharePointUtils.SHARE_POST:
                                        ToastUtils.showToastText("帖子分享成功，积分+" + finalData);
                                        break;
                                }

                            }
                        }
                    });
                }

                @Override
                protected void onFail(int code, String message) {

                }
            });
        }
    }
}
