/*
 * Binds three required buttons from SettingsSelectTypeActivity's layout to its fields and routes
 * their clicks to its one onClick method. bind must run before the fields are used, and
 * findRequiredView fails if an id is missing from the source view. unbind releases the fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsSelectTypeActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_select_type_beiyun, "field 'settingSelectTypeBeiyun' and method 'onClick'");
    target.settingSelectTypeBeiyun = finder.castView(view, R.id.setting_select_type_beiyun, "field 'settingSelectTypeBeiyun'");
    // Each debouncing listener forwards to target.onClick, which tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_select_type_huaiyun, "field 'settingSelectTypeHuaiyun' and method 'onClick'");
    target.settingSelectTypeHuaiyun = finder.castView(view, R.id.setting_select_type_huaiyun, "field 'settingSelectTypeHuaiyun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_select_type_boby, "field 'settingSelectTypeBoby' and method 'onClick'");
    target.settingSelectTypeBoby = finder.castView(view, R.id.setting_select_type_boby, "field 'settingSelectTypeBoby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.settingSelectTypeBeiyun = null;
    target.settingSelectTypeHuaiyun = null;
    target.settingSelectTypeBoby = null;
  }
}
