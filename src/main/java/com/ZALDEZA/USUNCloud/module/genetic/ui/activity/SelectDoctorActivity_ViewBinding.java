/*
 * Binds the activity's two @BindView fields. The constructor looks up titleview and dropdownmenu
 * in the source view and requires each to exist with the expected type. unbind nulls both fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.DropDownMenu;

public class SelectDoctorActivity_ViewBinding<T extends SelectDoctorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectDoctorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.dropdownmenu = Utils.findRequiredViewAsType(source, R.id.dropdownmenu, "field 'dropdownmenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.dropdownmenu = null;

    this.target = null;
  }
}
