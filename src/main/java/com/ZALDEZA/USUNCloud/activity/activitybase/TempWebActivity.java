/*
 * Shows one web page whose address and heading come from the "web_url" and "web_title" extras,
 * with JavaScript and DOM storage turned on.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class TempWebActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.web)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_web;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("web_url");
        String title = getIntent().getStringExtra("web_title");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true) ;
        webSettings.setDomStorageEnabled(true) ;
        // An absent or empty URL leaves the view blank, and a null title keeps the layout's text.
        if(url != null && !"".equals(url)){
            webView.loadUrl(url);
        }

        if(title != null ){
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through TempWebActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}
