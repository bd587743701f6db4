/*
 * Shows either the privacy policy or the service agreement in a WebView, chosen by the title
 * extra. The title is put on the title bar and matched against two fixed strings. The matching
 * request, GetPrivacyPolicy or GetServiceProtocol, is posted through HttpManager, and the article
 * URL from a non-null response goes to initWebView. initWebView loads the URL with a token header,
 * then runs setWebSetting and setCache in that order, because setCache uses the webSettings field
 * that setWebSetting assigns. Any other title, or a null response, leaves the page blank.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.mine.api.response.PrivacyPolicyResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.bean.GetPrivacyPolicy;
import com.ZALDEZA.USUNCloud.ui.bean.GetServiceProtocol;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.Gson;

import java.util.Map;

public class PolicyActivity extends BaseUsunActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.titleview)
    DTitleView titleview;
    private String absoultUrl = null;
    /**
     * Appended directly to the app files path in setCache to form the WebView cache location.
     */
    private String APP_CACAHE_DIRNAME = "policy";
    private String title;
    private WebSettings webSettings;
    /**
     * Extra request headers for the page load. They are cleared and rebuilt on each initWebView
     * call, so only the current token is sent.
     */
    private Map<String, String> headers = new ArrayMap<>();
    private String token;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The title both labels the screen and selects which document to fetch, so it must equal one
     * of the two strings that loadUrl compares.
     */
    public static Intent getIntent(Context mContext, String mTitle) {
        Intent intent = new Intent(mContext, PolicyActivity.class);
        intent.putExtra("title", mTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");

        titleview.setTextViewTitle(title);
        loadUrl(title);
    }

    /**
     * 确定Url 终点
     */
    private void loadUrl(String title) {
        // A null or unmatched title sends no request, and the WebView stays empty.
        if (title != null) {
            if (title.equals("隐私政策")) {
                //下载隐私政策的地址
                HttpManager.getInstance().asyncPost(PolicyActivity.this
                        , new GetPrivacyPolicy(), new BaseCallBack<PrivacyPolicyResponse>(
                                new Gson().toJson(null)) {
                            @Override
                            public void onResult(PrivacyPolicyResponse response, String errorMsg, int errorCode) {
                                // errorMsg and errorCode are ignored; only a non-null response
                                // leads to a page load.
                                if (response != null) {
                                    initWebView(response.getArticleUrl());
                                }

                            }
                        });
            } else if (title.equals("服务协议")) {
                //下载服务预议的地址
                HttpManager.getInstance().asyncPost(PolicyActivity.this
                        , new GetServiceProtocol(), new BaseCallBack<PrivacyPolicyResponse>(
                                new Gson().toJson(null)) {
                            @Override
                            public void onResult(PrivacyPolicyResponse response, String errorMsg, int errorCode) {
                                if (response != null) {
                                    initWebView(response.getArticleUrl());
                                }
                            }
                        });
            }
        }
    }

    /**
     * 初始化webView详细内容
     *
     * @param articleUrl
     */
    private void initWebView(String articleUrl) {
        if (headers != null) {
            headers.clear();
        }
        // Without a stored token the header is still sent, carrying an empty string.
        if (AccountManager.getAccountManager().getApplyToken() != null) {
            token = AccountManager.getAccountManager().getApplyToken();
        } else {
            token = "";
        }
        headers.put("Lzgene-ApiGateway-Token", token);

        webView.loadUrl(articleUrl, headers);
        webView.clearHistory();

        // setWebSetting must run first because it assigns webSettings, which setCache
        // dereferences. setCache then overrides the cache mode chosen there.
        setWebSetting(webView);
        setCache();
        // All three overrides are empty, so page start, finish and load errors get no handling
        // here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    public void setCache() {
        // Online, LOAD_DEFAULT reuses cache only under normal HTTP expiry rules. Offline, cached
        // content is used whenever present, even if expired.
        if (AppUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webSettings.setAppCachePath(cacheDirPath);
    }

    public void setWebSetting(WebView webView) {
        // Stored in the field so that setCache can reuse it.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存内容
    }

}
