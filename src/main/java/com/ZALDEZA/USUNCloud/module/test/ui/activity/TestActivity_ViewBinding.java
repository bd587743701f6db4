/*
 * Sets TestActivity's tvCeshi1, success and errorbutton fields from a root view, throwing if a
 * view is missing or of another class, and nulls them once in unbind.
 */
package com.ZALDEZA.USUNCloud.module.test.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.dd.CircularProgressButton;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCeshi1 = Utils.findRequiredViewAsType(source, R.id.tv_ceshi1, "field 'tvCeshi1'", TextView.class);
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", CircularProgressButton.class);
    target.errorbutton = Utils.findRequiredViewAsType(source, R.id.errorbutton, "field 'errorbutton'", CircularProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCeshi1 = null;
    target.success = null;
    target.errorbutton = null;

    this.target = null;
  }
}
