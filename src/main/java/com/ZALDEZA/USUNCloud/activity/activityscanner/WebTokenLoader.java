/*
 * Decides whether a URL belongs to the app's own sites and loads such pages with a server-issued
 * token appended. loadUrlWithToken needs a logged-in user: it reads the mobile number, picks a
 * timestamp that is reused for up to PickerDialogs.HOUR_MILLIS after being stored, and posts both
 * to createToken. On a non-empty token it loads the page and offers the token to the page's script
 * through the GetAppToken bridge handler. The timestamp is shared between both paths through the
 * "web_view_token" preference.
 */
package com.ZALDEZA.USUNCloud.activity.activityscanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

public class WebTokenLoader {

    /** A page of the app's own sites: a host under y3861.com, a 192.168 address, or the API server. */
    public static boolean isAppPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // Hosts match exactly or by a dot-prefixed suffix, so a host that merely ends in the same
        // letters without the dot is rejected.
        return host != null && (host.equals("y3861.com") || host.endsWith(".y3861.com")
                || host.matches("192\\.168\\.\\d+\\.\\d+") || url.startsWith(ResourceUtils.getString(R.string.api_base_url)));
    }


    public static void loadUrlWithToken(final Activity activity, final BridgeWebView bridgeWebView, final TextView tv_title, final LinearLayout dateEmptyRl, final String url) {


        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        String mobile = "";//电话号码
        if (isLogin) {

            // A logged-in user with no stored info still gets a token request, with an empty
            // mobile.
            UserSelfInfo userInfo = UserInfoDao.getFirstUserInfo();
            if (userInfo != null) {
                mobile = userInfo.Mobile;
            }

        } else {
            // If the user is not logged in, the login screen opens, the calling activity finishes,
            // and no token request is made.
            activity.startActivity(new Intent(activity, MineLoginActivity.class));
            activity.overridePendingTransition(R.anim.next_in,R.anim.next_out);
            activity.finish();
            return;
        }

        //时间戳记录token
        long webViewTimes = SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "web_view_token");
        String timestamp = "";
        // A stored 0 means no timestamp yet. With a stored T, a call at exactly T + HOUR_MILLIS
        // reuses T, while a call one millisecond later stores and sends the new time.
        if (webViewTimes == 0) {
            //第一次使用Token
            long now = SystemUtils.now();
            timestamp = now + "";
            SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "web_view_token", now);
        } else {
            if (SystemUtils.now() - webViewTimes > PickerDialogs.HOUR_MILLIS) {
                long now = SystemUtils.now();
                timestamp = now + "";
                SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "web_view_token", now);
            } else {
                timestamp = webViewTimes + "";
            }
        }
        GmxLog.logInfo("timestamps...." + timestamp);
        // The token arrives as the string payload of ApiResult. onFail only logs, which leaves the
        // page unloaded and the empty panel hidden.
        ApiUtils.post(activity, "createToken", new FormBody.Builder()
                        .add("Mobile", mobile)
                        .add("timestamp", ""+timestamp)
                        .build(), true, new ApiCallback(new TypeToken<ApiResult<String>>() {}.getType(), true) {

                    @Override
                    protected void onSuccess(int ret, String src, Object result) {
                        onToken(ret, src, (String) result);
                    }

                    protected void onToken(int ret, String src, final String token) {
                        GmxLog.logInfo("token...");
                        if (TextUtils.isEmpty(token)){
                            dateEmptyRl.setVisibility(View.VISIBLE);
                            tv_title.setText("无法识别");
                        }else {
                            // The token is appended to the scanned URL as is, with '&' before it.
                            String realUrl=url+"&Token="+token;
                            GmxLog.logInfo("url............" + url);
                            bridgeWebView.loadUrl(realUrl);
                            bridgeWebView.registerHandler("GetAppToken", new BridgeHandler() {
                                @Override
                                public void handler(String data, CallBackFunction function) {
                                    GmxLog.logInfo("GetAppToken.." + data);
                                    //token生存周期的判断

                                    long webViewTimes = SharedPrefUtils.getLong2(ResourceUtils.getAppContext(), "web_view_token");
                                    // The handler refreshes the stored timestamp by the same rules
                                    // but answers with the token fetched when the page was loaded,
                                    // not a new one.
                                    if (webViewTimes == 0) {
                                        //第一次使用Token
                                        long now = SystemUtils.now();
                                        SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "web_view_token", now);
                                    } else {
                                        if (SystemUtils.now() - webViewTimes > PickerDialogs.HOUR_MILLIS) {
                                            SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), "web_view_token", SystemUtils.now());
                                        }
                                    }
                                    // The token goes to the script only while the current page
                                    // still passes isAppPage. After the page navigates elsewhere,
                                    // the call gets no answer.
                                    if (isAppPage(bridgeWebView.getUrl())) {
                                        function.onCallBack(token);
                                    }
                                }
                            });
                        }



                    }

                    @Override
                    protected void onFail(int ret, String msg) {
                        GmxLog.logInfo("msg..." + msg);
                    }
                }
        );

    }

}
