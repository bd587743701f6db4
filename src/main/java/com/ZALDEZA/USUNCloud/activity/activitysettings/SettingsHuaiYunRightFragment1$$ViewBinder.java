/*
 * Binds three views of SettingsHuaiYunRightFragment1. The date field and the calculate button get
 * click listeners that call target.onClick, while settingHuaiyunMoci is bound as a field only.
 * Here source is the fragment's root view, passed in from createView. unbind sets all three fields
 * back to null, and the fragment calls it from onDestroyView.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsHuaiYunRightFragment1$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsHuaiYunRightFragment1> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input, "field 'editInput' and method 'onClick'");
    target.editInput = finder.castView(view, R.id.edit_input, "field 'editInput'");
    // A click on the date field reaches the fragment's onClick, but that method has no case for
    // the field's id; the picker is opened by the fragment's touch listener instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan' and method 'onClick'");
    target.homeBreedToolsJisuan = finder.castView(view, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no listener, so the description passed to findRequiredView names only the
    // field.
    view = finder.findRequiredView(source, R.id.setting_huaiyun_moci, "field 'settingHuaiyunMoci'");
    target.settingHuaiyunMoci = finder.castView(view, R.id.setting_huaiyun_moci, "field 'settingHuaiyunMoci'");
  }

  @Override
  public void unbind(T target) {
    // All three fields assigned in bind are cleared here.
    target.editInput = null;
    target.homeBreedToolsJisuan = null;
    target.settingHuaiyunMoci = null;
  }
}
