/*
 * Connects the pregnancy-preparation settings screen's views to the activity's fields and routes
 * their events to its two handlers. bind looks up each required view by id, casts it into the
 * matching field and attaches a listener: touches on the four input fields go to OnTouchListener
 * and clicks on the submit button go to OnClickListener. unbind clears the same five fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsBeiYunActivity$$ViewBinder<T extends SettingsBeiYunActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // All four input fields share one touch handler, which switches on the view id. Each
        // listener passes the view and event through unchanged and returns the handler's result,
        // so that result decides whether the touch is consumed.
        view = finder.findRequiredView(source, R.id.setting_beiyun_yuejing, "field 'settingBeiyunYuejing' and method 'OnTouchListener'");
        target.settingBeiyunYuejing = finder.castView(view, R.id.setting_beiyun_yuejing, "field 'settingBeiyunYuejing'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.OnTouchListener(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_beiyun_zhouqi, "field 'settingBeiyunZhouqi' and method 'OnTouchListener'");
        target.settingBeiyunZhouqi = finder.castView(view, R.id.setting_beiyun_zhouqi, "field 'settingBeiyunZhouqi'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.OnTouchListener(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_beiyun_shichang, "field 'settingBeiyunShichang' and method 'OnTouchListener'");
        target.settingBeiyunShichang = finder.castView(view, R.id.setting_beiyun_shichang, "field 'settingBeiyunShichang'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.OnTouchListener(v, event);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_beiyun_huangti, "field 'settingBeiyunHuangti' and method 'OnTouchListener'");
        target.settingBeiyunHuangti = finder.castView(view, R.id.setting_beiyun_huangti, "field 'settingBeiyunHuangti'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.OnTouchListener(v, event);
            }
        });
        // findRequiredView fails when the id is missing from the layout, so every field bound here
        // must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan' and method 'OnClickListener'");
        target.homeBreedToolsJisuan = finder.castView(view, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan'");
        // DebouncingOnClickListener ignores clicks that come too quickly after one another, which
        // helps keep a double tap from sending the settings twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.OnClickListener(v);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views after unbinding, so they
        // must not be used again until bind runs.
        target.settingBeiyunYuejing = null;
        target.settingBeiyunZhouqi = null;
        target.settingBeiyunShichang = null;
        target.settingBeiyunHuangti = null;
        target.homeBreedToolsJisuan = null;
    }
}
