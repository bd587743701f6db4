/*
 * Shows an explanatory HTML page inside a WebView. initViews looks up the WebView from the layout,
 * and initData depends on that field. initData enables JavaScript and DOM storage, sets a
 * WebViewClient so navigation stays inside the view, and loads a page whose address ServerUrls
 * builds from a relative path.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;

public class BobyFoetusExplainActivity extends BaseActivity {


    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boby_foetus_explain;
    }


    @Override
    protected void initViews() {

        webView = (WebView) findViewById(R.id.mine_about_ous_web);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        String imageUrl = ServerUrls.buildImageUrl("webHtml/taidong.html");
        webView.loadUrl(imageUrl);
    }
}
