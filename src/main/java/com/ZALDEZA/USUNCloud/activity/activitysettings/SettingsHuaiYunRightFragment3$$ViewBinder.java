/*
 * Binds edit_input, save_sure_ding and setting_huaiyun_moci into the target fragment's fields,
 * sends debounced clicks on the first two to its onClick, and nulls all three in unbind.
 * ButterKnife.bind and ButterKnife.unbind in the fragment drive these two methods.
 * findRequiredView throws if any of these ids is absent from the inflated layout.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsHuaiYunRightFragment3$$ViewBinder<T extends SettingsHuaiYunRightFragment3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input, "field 'editInput' and method 'onClick'");
    target.editInput = finder.castView(view, R.id.edit_input, "field 'editInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The button shares onClick with edit_input, and the fragment tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.save_sure_ding, "field 'saveSureDing' and method 'onClick'");
    target.saveSureDing = finder.castView(view, R.id.save_sure_ding, "field 'saveSureDing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_huaiyun_moci, "field 'settingHuaiyunMoci'");
    target.settingHuaiyunMoci = finder.castView(view, R.id.setting_huaiyun_moci, "field 'settingHuaiyunMoci'");
  }

  @Override
  public void unbind(T target) {
    target.editInput = null;
    target.saveSureDing = null;
    target.settingHuaiyunMoci = null;
  }
}
