/*
 * Binds EncyclopediaChildFragment's tab bar, pager and root layout fields to the views under
 * source with the matching ids, and fails if a view is missing or has the wrong type. unbind
 * clears those fields and may succeed only once: a second call throws because target is already
 * null.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.zaldeza.basecommon.widget.NTabLayout;

public class EncyclopediaChildFragment_ViewBinding<T extends EncyclopediaChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EncyclopediaChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", NTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootLayout'", RootLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;
    target.rootLayout = null;

    this.target = null;
  }
}
