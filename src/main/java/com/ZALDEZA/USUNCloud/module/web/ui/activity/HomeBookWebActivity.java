/*
 * Book screen that inflates its layout and has ButterKnife fill the annotated view fields, among
 * them a WebView and the collect, share and PDF text views; no page is loaded and no listeners are
 * attached.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class HomeBookWebActivity extends BaseUsunActivity{
    @BindView(R.id.statusview)
    View statusview;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.home_breed_time_web)
    WebView homeBreedTimeWeb;
    @BindView(R.id.book_collect)
    TextView bookCollect;
    @BindView(R.id.book_share)
    TextView bookShare;
    @BindView(R.id.look_pdf)
    TextView lookPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_book_web);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

    }


}
