/*
 * Common base for the app's screens. onCreate inflates the layout given by getLayoutId, binds
 * views, wires an optional back button, runs initViews and then initData, and finally registers
 * the activity in ActivityStack; onDestroy removes it again. It also locks the screen to portrait,
 * reports resume and pause to the statistics service, and plays the backward slide animation
 * whenever the screen is left by going back.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

@SuppressLint("WrongConstant")
public abstract class BaseActivity extends FragmentActivity {
    private ActivityStack tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        MobclickAgent.setDebugMode(false);
        PushAgent.getInstance(ResourceUtils.getAppContext()).onAppStart();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Binding after setContentView lets subclasses use their bound fields inside initViews and
        // initData.
        ButterKnife.bind(this);
        setupBackButton();
        initViews();
        initData();

        tracker = ActivityStack.getInstance();
        tracker.push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tracker != null)
            tracker.removeActivity(this);
    }


    /**
     * Resets the configuration to defaults on every call, so values such as font scale stay at
     * their defaults whatever the system setting is.
     */
    @Override
    public Resources getResources() {
        Resources mResources = super.getResources();
        Configuration mConfiguration = new Configuration();
        mConfiguration.setToDefaults(); // 重置
        mResources.updateConfiguration(mConfiguration, mResources.getDisplayMetrics());
        return mResources;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Closes any progress overlay still open, so it does not outlive the visible screen.
        if (SVProgressHUD.isShowing(this)) {
            SVProgressHUD.dismiss(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
    }

    //init
    protected abstract void initViews();
    protected abstract void initData();
    public abstract int getLayoutId();
    //基本设置
    public void setupBackButton() {

        // Only a view with id backId that is a LinearLayout gets the handler; layouts without one
        // are left unchanged.
        View backButton = findViewById(R.id.backId);
        if (backButton != null && backButton instanceof LinearLayout) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
            });
        }
    }
}
