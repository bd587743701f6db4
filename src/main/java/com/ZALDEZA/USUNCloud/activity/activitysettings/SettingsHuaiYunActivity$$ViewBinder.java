/*
 * Binds the four views of SettingsHuaiYunActivity to its fields and sends clicks on the two text
 * tabs to the activity's single onClick method. That method tells the tabs apart by view id. bind
 * looks every id up in source, so it needs the activity's layout to be in place first. The two
 * background images are bound as fields only and get no listener. unbind sets the same four fields
 * back to null so the activity stops holding its views.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsHuaiYunActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsHuaiYunActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_beiyun_known, "field 'settingBeiyunKnown' and method 'onClick'");
    target.settingBeiyunKnown = finder.castView(view, R.id.setting_beiyun_known, "field 'settingBeiyunKnown'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, so rapid double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_beiyun_noknown, "field 'settingBeiyunNoknown' and method 'onClick'");
    target.settingBeiyunNoknown = finder.castView(view, R.id.setting_beiyun_noknown, "field 'settingBeiyunNoknown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background images get no click listener, so findRequiredView is asked only for the field
    // here.
    view = finder.findRequiredView(source, R.id.setting_beiyun_known_bg, "field 'settingBeiyunKnownBg'");
    target.settingBeiyunKnownBg = finder.castView(view, R.id.setting_beiyun_known_bg, "field 'settingBeiyunKnownBg'");
    view = finder.findRequiredView(source, R.id.setting_beiyun_noknown_bg, "field 'settingBeiyunNoknownBg'");
    target.settingBeiyunNoknownBg = finder.castView(view, R.id.setting_beiyun_noknown_bg, "field 'settingBeiyunNoknownBg'");
  }

  @Override
  public void unbind(T target) {
    // All four fields are cleared, matching exactly the four assigned in bind.
    target.settingBeiyunKnown = null;
    target.settingBeiyunNoknown = null;
    target.settingBeiyunKnownBg = null;
    target.settingBeiyunNoknownBg = null;
  }
}
