/*
 * Connects MineWxPhoneBindActivity to its layout. The three status TextViews are looked up by ID
 * and cast into the target's fields, and taps on the WeChat and QQ rows go to target.onClick
 * through debouncing listeners. unbind clears only the three fields; the click listeners stay on
 * their views.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineWxPhoneBindActivity$$ViewBinder<T extends MineWxPhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the ID is missing from the layout, so
    // any layout change must keep these IDs.
    target.healthPhoneEdit = finder.castView((View) finder.findRequiredView(source, R.id.health_phone_edit, "field 'healthPhoneEdit'"), R.id.health_phone_edit, "field 'healthPhoneEdit'");
    target.bindWxtext = finder.castView((View) finder.findRequiredView(source, R.id.bind_wx_edit, "field 'bindWxtext'"), R.id.bind_wx_edit, "field 'bindWxtext'");
    target.bindQqtext = finder.castView((View) finder.findRequiredView(source, R.id.bind_qq_edit, "field 'bindQqtext'"), R.id.bind_qq_edit, "field 'bindQqtext'");
    View view;
    view = finder.findRequiredView(source, R.id.health_wx_rl, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the main thread has processed the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.health_qq_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.healthPhoneEdit = null;
    target.bindWxtext = null;
    target.bindQqtext = null;
  }
}
