/*
 * Looks up five views by id in the bound view hierarchy and stores each, cast to its field's type,
 * in the matching field of the target fragment. Clicks on edit_input and home_breed_tools_jisuan
 * are forwarded to the fragment's onClick. ButterKnife.bind(this, rootView) in the fragment runs
 * bind, and ButterKnife.unbind(this) runs unbind, which nulls the same five fields so the fragment
 * keeps no view references once its view is destroyed.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsHuaiYunRightFragment2$$ViewBinder<T extends SettingsHuaiYunRightFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so every id listed here must exist in the
    // inflated layout; the description string appears only in that error.
    view = finder.findRequiredView(source, R.id.edit_input, "field 'editInput' and method 'onClick'");
    target.editInput = finder.castView(view, R.id.edit_input, "field 'editInput'");
    // A DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_breed_tools_crl, "field 'homeBreedToolsCrl'");
    target.homeBreedToolsCrl = finder.castView(view, R.id.home_breed_tools_crl, "field 'homeBreedToolsCrl'");
    view = finder.findRequiredView(source, R.id.home_breed_tools_bpd, "field 'homeBreedToolsBpd'");
    target.homeBreedToolsBpd = finder.castView(view, R.id.home_breed_tools_bpd, "field 'homeBreedToolsBpd'");
    view = finder.findRequiredView(source, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan' and method 'onClick'");
    target.homeBreedToolsJisuan = finder.castView(view, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan'");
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
    target.homeBreedToolsCrl = null;
    target.homeBreedToolsBpd = null;
    target.homeBreedToolsJisuan = null;
    target.settingHuaiyunMoci = null;
  }
}
