/*
 * Opens a web address passed in the launching Intent under "ExternalLink". It reuses
 * WebDetailActivity's WebView setup and adds a WebChromeClient, so the title bar follows the
 * loaded page's title. Back navigation and teardown behave as they do in WebDetailActivity.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

/**
 * 打开外部链接（extra "ExternalLink"），标题栏显示网页标题
 */
public class WebDetailR2Activity extends BaseWebActivity {

    private DTitleView titleview;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        titleview = findViewById(R.id.titleview);
        webView = findViewById(R.id.wv_detail);
        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared setup installs only a WebViewClient, so adding a WebChromeClient next does
        // not undo it.
        WebDetailActivity.initWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Pages with no title leave the title bar as it was. No initial title is set in
                // this activity.
                if (!TextUtils.isEmpty(title)) {
                    titleview.setTextViewTitle(title);
                }
            }
        });
        // The key is a literal here, so callers must put the URL under exactly "ExternalLink".
        String url = getIntent().getStringExtra("ExternalLink");
        // With no URL the page stays blank and no message is shown.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
