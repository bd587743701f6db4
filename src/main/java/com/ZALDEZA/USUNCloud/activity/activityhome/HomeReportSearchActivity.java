/*
 * Entry screen for the two screening report searches: its two tiles open the pregnancy form and
 * the newborn form. The bound back view, through the no-argument onClick, and the system back key
 * both route to navigateBack. That method reads the go_home extra. When the extra is true it
 * returns to the main screen and closes every activity on the stack; otherwise it just finishes
 * with the backward animation.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

/**
 * 首页唐氏筛查主界面
 */
public class HomeReportSearchActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_report_search;
    }

    @Override
    protected void initViews() {
        RelativeLayout conceiveSearch = (RelativeLayout) findViewById(R.id.home_conceive_search);
        RelativeLayout childSearch = (RelativeLayout) findViewById(R.id.home_child_search);

        conceiveSearch.setOnClickListener(this);
        childSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.back)
    public void onClick() {//返回按钮
        navigateBack();
    }

    private void navigateBack() {
        // Defaults to false, so an intent without the extra just closes this screen.
        if (getIntent().getBooleanExtra("go_home", false)) { //需要先返回首页
            ActivityStack stack = ActivityStack.getInstance();
            stack.returnToMain(ResourceUtils.getAppContext());
            stack.finishAll();
        } else {
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Overridden without calling super, so the default back behaviour does not run and
        // navigateBack decides instead.
        navigateBack();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.home_conceive_search:     // 孕期筛查
                intent = new Intent(ResourceUtils.getAppContext(), HomeReportConceiveActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.home_child_search:        // 新生儿
                intent = new Intent(ResourceUtils.getAppContext(), HomeReportNewChildActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }
}
