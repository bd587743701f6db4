/*
 * Shows two tab labels that switch the R.id.fragment container between two fragment instances and
 * move a highlight image under the active tab. initViews gives both highlight images the same
 * width, taken from the first tab's text plus 50 pixels. initData creates both fragments once and
 * shows the SettingsHuaiYunLeftFragment first. After that, each tab click replaces the container's
 * content with whichever of the two stored instances belongs to that tab.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;

/**
 * @ClassName:SettingsHuaiYunActivity
 * @Description： “我的”模块 孕期设置
 */
public class SettingsHuaiYunActivity extends BaseActivity {

    @Bind(R.id.setting_beiyun_known)
    TextView settingBeiyunKnown;
    @Bind(R.id.setting_beiyun_noknown)
    TextView settingBeiyunNoknown;
    @Bind(R.id.setting_beiyun_known_bg)
    ImageView settingBeiyunKnownBg;
    @Bind(R.id.setting_beiyun_noknown_bg)
    ImageView settingBeiyunNoknownBg;
    /**
     * Holds the SettingsHuaiYunLeftFragment shown at start and for the first tab.
     */
    private SettingsHuaiYunLeftFragment rightFragment;
    /**
     * Holds the fragment shown for the second tab; it is created in initData but first attached
     * only on a click.
     */
    private HuaiYunRightContainerFragment rightFragment2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_huaiyun;
    }

    @Override
    protected void initViews() {
        // A spec of 0 is MeasureSpec UNSPECIFIED for both axes, so the text view reports its
        // natural content width without waiting for a layout pass.
        settingBeiyunKnown.measure(0, 0);
        int measuredWidth = settingBeiyunKnown.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = settingBeiyunKnownBg.getLayoutParams();
        // Both images take the first tab's width. For example, a label measuring 120 pixels gives
        // two 170-pixel highlights, so the backgrounds always match each other in size.
        layoutParams.width = measuredWidth+50;
        settingBeiyunKnownBg.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = settingBeiyunNoknownBg.getLayoutParams();
        layoutParams1.width = measuredWidth+50;
        settingBeiyunNoknownBg.setLayoutParams(layoutParams1);
    }

    @Override
    protected void initData() {
        // Both fragments are built once here, so later tab switches pass the same objects to
        // replace instead of creating new ones.
        rightFragment = new SettingsHuaiYunLeftFragment();
        rightFragment2 = new HuaiYunRightContainerFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fragment, rightFragment);
        // commit only schedules the transaction; the fragment appears once the main thread runs
        // it.
        t.commit();

    }

    @OnClick({R.id.setting_beiyun_known, R.id.setting_beiyun_noknown})
    public void onClick(View view) {
        // A new transaction is started on every click, and the one commit at the end serves both
        // branches.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.setting_beiyun_known:
                // Selected state and highlight visibility are set as a pair, so exactly one tab
                // looks active after either branch.
                settingBeiyunKnown.setSelected(true);
                settingBeiyunNoknown.setSelected(false);
                settingBeiyunKnownBg.setVisibility(View.VISIBLE);
                settingBeiyunNoknownBg.setVisibility(View.GONE);
                t.replace(R.id.fragment, rightFragment);
                break;
            case R.id.setting_beiyun_noknown:
                settingBeiyunKnown.setSelected(false);
                settingBeiyunNoknown.setSelected(true);
                settingBeiyunKnownBg.setVisibility(View.GONE);
                settingBeiyunNoknownBg.setVisibility(View.VISIBLE);
                t.replace(R.id.fragment, rightFragment2);
                break;
        }
        t.commit();
    }
}
