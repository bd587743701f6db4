/*
 * Opens a web page for reading an ultrasound report, picking the pregnancy week to show from the
 * stored due date. initViews works out the week, builds the page address with it and loads it into
 * the WebView. It also installs clients that keep link navigation inside the same view. The back
 * button and the hardware back key both step back through page history first and leave the
 * activity only when there is no history. The close button leaves at once.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;

/**
 * B超单据解读主页面
 */

public class ToolsReadBchaoActivity extends BaseActivity{

    /**
     * Filled by the generated binder and set to null on unbind, so it can only be used between
     * those two calls.
     */
    @Bind(R.id.web)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_bchao;
    }

    @Override
    protected void initViews() {
        // Week 1 is kept unless the user type is 2 and a stored health record exists.
        int weeks = 1;
        int type = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type");
        if (type == 2) {
            UserSelfHealthInfo selfHealthInfo = DbManager.getFirstHealthInfo();
            if (selfHealthInfo != null) {
                String yuchan = selfHealthInfo.DueDate;
                // Example: days = 140 (due in 140 days) gives (280 - 140) / 7 + 1 = 21. getDaysSince
                // counts past and future alike, so a due date already past opens week 40.
                int days = DateUtils.getDaysSince(yuchan + " 00:00:00");
                // Integer division truncates, so days = 0 gives 280 / 7 + 1 = 41, which the next
                // check caps to 40.
                weeks = (280 - days) / 7 + 1;
                // The cap also applies when the due date, parsed with a 00:00:00 time, is earlier
                // than the current time.
                if (weeks > 40 || DateUtils.parseDateTimeMillis(yuchan + " 00:00:00") < SystemUtils.now()) {
                    weeks = 40;
                }
            }
        }
        String str = ServerUrls.BASE_URL + "BUltrasonicRead/BUltrasonicReadDetail?WeekNum=" + weeks;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  //允许使用js
        settings.setDomStorageEnabled(true);
        webView.loadUrl(str);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            // Always returns true, so the WebView never follows a link by itself. Only addresses
            // containing "http" are loaded, into this same view, and any other link is ignored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                if (webUrl != null && !TextUtils.isEmpty(webUrl)) {
                    if (webUrl.contains("http") || webUrl.contains("https")) {
                        view.loadUrl(webUrl);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back,R.id.back_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                    // The transition is set right after finish so the closing uses the pre_in and
                    // pre_out animations.
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
                break;
            case R.id.back_close:
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while page history remains;
        // otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
