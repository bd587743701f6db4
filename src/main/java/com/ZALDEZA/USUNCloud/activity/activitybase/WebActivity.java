/*
 * Shows the web page named by the "url" extra, with the title bar following the page's own title.
 * Both the close button and the back key return to MainActivity.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

public class WebActivity extends BaseActivity {
    private WebView webView ;
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_web;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.web);
        LinearLayout finish_btn = (LinearLayout) findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new MainActivity is started and this screen finished, so this path never steps
                // back through the page's history.
                Intent intent = new Intent(WebActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true) ;
        webSettings.setDomStorageEnabled(true);
        titleView = (TextView) findViewById(R.id.tv_title);
        if(url != null && !"".equals(url)){
            webView.loadUrl(url);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs each time the loaded page reports a title and replaces the heading with it.
                titleView.setText(title);
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // Back works like the close button: MainActivity is started again, whatever page history
        // exists.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
