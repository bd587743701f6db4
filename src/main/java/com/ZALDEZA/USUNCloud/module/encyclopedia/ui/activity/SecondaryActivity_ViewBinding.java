/*
 * Binds the title bar field of SecondaryActivity to R.id.titleview and clears it on unbind; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class SecondaryActivity_ViewBinding<T extends SecondaryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SecondaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;

    this.target = null;
  }
}
