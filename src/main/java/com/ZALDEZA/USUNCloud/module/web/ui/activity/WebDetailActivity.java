/*
 * Shows one article in a WebView. A caller builds the launch Intent with the static getIntent,
 * which stores the article id. onCreate reads the id back, sets up the title bar and the WebView,
 * and asks ArticleApi for the detail. On success it shows the title and loads the external link,
 * or the article's own address when there is no link. The static initWebView is shared with
 * WebDetailR2Activity.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.ArticleApi;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetArticleDetailResponse;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.utils.SystemUtils;

/**
 * 文章详情：按文章id取详情，标题栏显示文章标题，网页中打开文章地址（有外链时打开外链）
 */
public class WebDetailActivity extends BaseWebActivity {
    /**
     * Written by getIntent and read back in onCreate, so both sides must use this constant.
     */
    private static final String ARTICLE_ID = "ArticleId";

    private DTitleView titleview;
    private WebView webView;

    /**
     * This static overload does not replace the Activity's own getIntent(); the no-argument call
     * in onCreate still returns the launching Intent.
     */
    public static Intent getIntent(Context context, String articleId) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        titleview = findViewById(R.id.titleview);
        webView = findViewById(R.id.wv_detail);
        // A fixed title shows until the article's own title arrives, and it stays if that title is
        // empty.
        titleview.setTextViewTitle("文章详情");
        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView(webView);

        String articleId = getIntent().getStringExtra(ARTICLE_ID);
        // Without an id, a toast is shown, no request is made and the WebView stays blank. The
        // activity remains open.
        if (TextUtils.isEmpty(articleId)) {
            SystemUtils.shortToast(this, "文章不存在");
            return;
        }
        ArticleApi.GetArticleDetail(articleId, new ArticleApi.ArticleApiListener() {
            @Override
            public void onSuccess(Object response) {
                // The listener hands back Object, so this cast relies on GetArticleDetail
                // delivering a GetArticleDetailResponse.
                GetArticleDetailResponse detail = (GetArticleDetailResponse) response;
                if (!TextUtils.isEmpty(detail.getArticleTitle())) {
                    titleview.setTextViewTitle(detail.getArticleTitle());
                }
                // The external link wins over the article's own address. With ExternalLink empty
                // or null and ArticleUrl set, ArticleUrl loads; with both set, ExternalLink loads;
                // with neither set, nothing loads.
                String url = !TextUtils.isEmpty(detail.getExternalLink()) ? detail.getExternalLink() : detail.getArticleUrl();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    /**
     * 开启 JavaScript，页面内的跳转留在本页打开
     */
    static void initWebView(WebView webView) {
        // Package-private and static so that WebDetailR2Activity sets up its WebView the same way.
        // Setting the client here replaces any WebViewClient set earlier.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage is enabled along with JavaScript, for pages that keep state in web storage.
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history and closes the activity only when
        // there is nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is still null if onCreate did not get as far as finding it, hence the check
        // before destroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
