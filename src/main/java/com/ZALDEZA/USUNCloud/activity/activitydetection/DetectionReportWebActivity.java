/*
 * Loads the URL from the "web_url" extra into a WebView with JavaScript and DOM storage enabled. A
 * progress HUD shows until a page finishes or reports an error. The back button and the hardware
 * back key step back through the WebView history and close the screen only when there is no
 * history. back_close closes at once. shouldOverrideUrlLoading keeps link navigation inside this
 * WebView.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;

public class DetectionReportWebActivity extends BaseActivity {


    @Bind(R.id.webView)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_webview;
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.back, R.id.back_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes the screen only from the first page in the history. Otherwise each press
                // goes back one page.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
                break;
            case R.id.back_close:

                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                break;
        }
    }

    /**
     * Matches the on-screen back button for the hardware back key. When there is no history, the
     * super call handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {


        WebSettings webSettings = webview.getSettings();
        //JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        String webUrl = getIntent().getStringExtra("web_url");
        // With no web_url extra nothing is loaded, so neither page callback runs to dismiss the
        // HUD shown below.
        if (webUrl != null) {
            webview.loadUrl(webUrl);
        }

        SVProgressHUD.showWithStatus(this, getResources().getString(R.string.loading_nuli));
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isShowing check is there because onPageFinished runs for each page and
                // redirect, but only the first one finds the HUD showing.
                if (SVProgressHUD.isShowing(DetectionReportWebActivity.this)) {
                    SVProgressHUD.dismiss(DetectionReportWebActivity.this);

                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (SVProgressHUD.isShowing(DetectionReportWebActivity.this)) {
                    SVProgressHUD.dismiss(DetectionReportWebActivity.this);

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                // Always returns true, so the WebView never navigates on its own. URLs containing
                // "http" anywhere, which covers "https" too, are loaded into this view. Others,
                // such as "tel:123", are dropped.
                if (url != null && !TextUtils.isEmpty(url)) {
                    if (url.contains("http") || url.contains("https")) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });

    }
}
