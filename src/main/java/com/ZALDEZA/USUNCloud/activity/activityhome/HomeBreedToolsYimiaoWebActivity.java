/*
 * Shows the detail page for one vaccine. It reads the bean passed under "yimiaoBean", enables
 * JavaScript and DOM storage, sets the title to the vaccine name and loads its Url. Exceptions,
 * such as a null bean when the extra is missing, are caught and printed.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.BreedYiamioHelpInfo;

public class HomeBreedToolsYimiaoWebActivity extends BaseActivity {
    private WebView webView;
    private TextView titleTextView;

    private BreedYiamioHelpInfo.VaccineListBean vaccineBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_tool_web;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.home_breed_time_web);
        titleTextView = (TextView)findViewById(R.id.tv_title);

    }

    @Override
    protected void initData() {
        try{
            // The cast matches the Serializable bean that HomeBreedToolsYimiaoHelpActivity puts
            // under the same key.
            vaccineBean = (BreedYiamioHelpInfo.VaccineListBean)getIntent().getSerializableExtra("yimiaoBean");
//          设置WebView
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if(vaccineBean.VaccineName!=null){
                titleTextView.setText(vaccineBean.VaccineName);
            }
            // Only null is checked, so an empty Url is still passed to loadUrl.
            if(vaccineBean.Url!=null){
                webView.loadUrl(vaccineBean.Url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
