/*
 * Shows the page behind a scanned code inside a bridge-enabled web view. initData reads the URL
 * from the "web_url" extra and calls setupWebView, which either loads the URL with a login token
 * through WebTokenLoader or shows the unrecognized panel. initData then finishes any
 * ScannerActivity still on the stack. For app pages, setupWebView registers bridge handlers that
 * the page's script can call to close this screen, resync user data or open a doctor's detail.
 */
package com.ZALDEZA.USUNCloud.activity.activityscanner;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ScannerWebActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.webView)
    BridgeWebView webView;
    @Bind(R.id.date_empty_rl)
    LinearLayout dateEmptyRl;

    /**
     * WebView加载的地址
     */
    private String webUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_show_web;
    }

    @Override
    protected void initViews() {

        webView=(BridgeWebView)findViewById(R.id.webView);
        // JavaScript must stay on for the bridge handlers registered in setupWebView to be
        // reachable from the page.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);               //开启javaScript
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //设置不适用缓存，每次都请求网络
    }


    @OnClick({R.id.go_home, R.id.back, R.id.back_close})
    public void onClick(View view) {
        // Close and home both leave at once. Back first steps through the web history, so it
        // closes the screen only from the first page.
        switch (view.getId()) {
            case R.id.back_close:
            case R.id.go_home:
                finish();
                // Every exit here uses the pre_in/pre_out pair, while forward moves use
                // next_in/next_out.
                overridePendingTransition(R.anim.pre_in,R.anim.pre_out);
                break;
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.pre_in,R.anim.pre_out);
                }
                break;
        }
    }

    /**
     * 按返回键 WebView后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // When the page has no history, the back key falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

            // The clients are detached and JavaScript is turned off before destroy, so the page
            // can no longer call back into this activity.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();


    }


    @Override
    protected void initData() {
        // The catch only logs. If reading the extra throws, webUrl stays null and setupWebView
        // shows the unrecognized panel.
        try {
            webUrl =getIntent().getStringExtra("web_url");

        } catch (Exception e) {
            e.printStackTrace();
        }
        setupWebView();
        // The scanner screen is closed once the result page is up, so leaving this page does not
        // return to the camera.
        Activity scannerActivity = ActivityStack.findActivity(ScannerActivity.class);
        if (scannerActivity != null) {
            scannerActivity.finish();
        }
    }

    private void setupWebView() {
        if (WebTokenLoader.isAppPage(webUrl)){
            // When the user is not logged in, this call opens the login screen and finishes this
            // activity, yet the handlers below are still registered.
            WebTokenLoader.loadUrlWithToken(this,webView,tv_title,dateEmptyRl,webUrl);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    tv_title.setText(title);
                }
            });
            webView.registerHandler("gotoHome", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    finish();
                    overridePendingTransition(R.anim.pre_in,R.anim.pre_out);
                }
            });
            webView.registerHandler("updateUserInfo", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    UserInfoDao.syncUserInfo();
                    DbManager.syncHealthInfo();
                }
            });
            webView.registerHandler("gotoDocotorDetail", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The page passes the doctor id as the raw data string. A null or empty id is
                    // ignored; any other id opens the detail screen and closes this one.
                    if (data != null && !TextUtils.isEmpty(data)) {
                        Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceDoctorDetailActivity.class);
                        intent.putExtra("doctorId", data);
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_in,R.anim.next_out);
                        finish();
                    }

                }
            });


        }else {
            dateEmptyRl.setVisibility(View.VISIBLE);
            tv_title.setText("无法识别");
        }


    }
}
