/*
 * Binds GuideActivity's five view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id under the source view and fails if a view is missing or has
 * another type. unbind nulls the same fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at its end, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_bottom = null;
    target.viewPager = null;
    target.button1 = null;
    target.tvCancel = null;
    target.button2 = null;

    this.target = null;
  }
}
