/*
 * Hosts a JS-bridge web page from the app server and answers its requests for a login token.
 * initData loads ServerUrls.BASE_URL plus "test.html" and registers the GetAppToken handler. Each
 * call is answered only while the shown page passes WebTokenLoader.isAppPage. requestToken then
 * either posts the user's mobile number to createToken and returns the token to the page, or opens
 * the login screen. onDestroy tears the WebView down.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activityscanner.WebTokenLoader;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

public class Web456Activity extends BaseActivity {

    private BridgeWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_show_web;
    }

    @Override
    protected void initViews() {
        webView = (BridgeWebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true) ;
        webSettings.setDomStorageEnabled(true) ;
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE) ;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flushes the WebView's cookies to persistent storage before the view is destroyed.
        CookieSyncManager.createInstance(ResourceUtils.getAppContext());
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }

    @Override
    protected void initData() {
        loadWebPage();
    }

    private void loadWebPage(){

        String url = ServerUrls.BASE_URL + "test.html";
        webView.loadUrl(url);
        // 页面通过 GetAppToken 向 App 请求登录 token
        webView.registerHandler("GetAppToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                GmxLog.logInfo("data.." + data);
                // Every GetAppToken call from a page of the app's own sites starts a fresh token request.
                if (WebTokenLoader.isAppPage(webView.getUrl())) {
                    // If isAppPage rejects the page, function is never called and the page gets no
                    // answer.
                    requestToken(Web456Activity.this,webView, function) ;
                }
            }

        });

    }

    public void requestToken(final Activity activity, final BridgeWebView bridgeWebView, final CallBackFunction callback) {
        // Login state comes from the is_login preference. Mobile is sent as an empty string when
        // no stored user info exists.
        if(SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(),"is_login")){
            UserSelfInfo userInfo = UserInfoDao.getFirstUserInfo() ;
            String mobile = userInfo != null ? userInfo.Mobile : "";
            FormBody formBody = new FormBody.Builder()
                    .add("Mobile", mobile)
                    .build();
            ApiUtils.post(activity, "createToken", formBody, true,  new ApiCallback<String>(new TypeToken<ApiResult<String>>() {}.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String data) {
                    handleToken(code,msg,data);
                }

                protected void handleToken(int code, String msg, String data) {
                    GmxLog.logInfo("data...");
                    if (data != null) {
                        // The page receives the token string unchanged. A null token leaves the
                        // page without an answer.
                        callback.onCallBack(data);
                    }
                }

                @Override
                protected void onFail(int code, String msg) {
                    // Failures are only logged, and the page's callback is not called.
                    GmxLog.logInfo("msg..." +msg);
                }
            });
        } else {
            // When logged out, the login screen opens and the page's request stays unanswered, so
            // the page has to call GetAppToken again after login.
            Intent login = new Intent(activity, MineLoginActivity.class);
            activity.startActivity(login);
            activity.overridePendingTransition(R.anim.next_in,R.anim.next_out);
        }
    }


}
