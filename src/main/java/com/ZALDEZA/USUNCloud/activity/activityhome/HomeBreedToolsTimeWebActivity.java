/*
 * Shows the detail page for one checkup item. It reads the bean passed under "breedTimeListBean",
 * puts its name in the title bar and loads its Url into the WebView with JavaScript and DOM
 * storage enabled. Any exception, including a missing extra that leaves the bean null, is caught
 * and printed.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.BreedTimeInfo;

/**
 * 孕育工具  产检提醒  去详情
 */
public class HomeBreedToolsTimeWebActivity extends BaseActivity {
    private WebView webView;
    private TextView titleTextView;
    private BreedTimeInfo.InspectionTimeListBean breedTimeListBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_tool_web;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.home_breed_time_web);
        titleTextView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        try {
            // The cast matches the Serializable bean that HomeBreedToolsTimeActivity puts under
            // the same key.
            breedTimeListBean = (BreedTimeInfo.InspectionTimeListBean) getIntent().getSerializableExtra("breedTimeListBean");
            if (breedTimeListBean.AntenatalCareName != null) {
                titleTextView.setText(breedTimeListBean.AntenatalCareName);
            }
            // A null or empty Url leaves the WebView blank.
            if (breedTimeListBean.Url != null && !TextUtils.isEmpty(breedTimeListBean.Url)) {
                webView.loadUrl(breedTimeListBean.Url);
            }

            // These settings are applied after loadUrl has been called.
            WebSettings webSettings =webView.getSettings();
            //允许js代码
            webSettings.setJavaScriptEnabled(true);
            //允许SessionStorage/LocalStorage存储
            webSettings.setDomStorageEnabled(true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
