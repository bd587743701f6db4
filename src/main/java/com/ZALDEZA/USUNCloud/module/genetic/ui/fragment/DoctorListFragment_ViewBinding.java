/*
 * Assigns DoctorListFragment's two @BindView fields from the inflated view and clears them on
 * unbind. ButterKnife.bind in onCreateView returns this object as the fragment's Unbinder.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DropDownMenu;
import com.ZALDEZA.USUNCloud.ui.view.ToastLayout;

public class DoctorListFragment_ViewBinding<T extends DoctorListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DoctorListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type; the quoted string names the
    // field in that message.
    target.dropdownmenu = Utils.findRequiredViewAsType(source, R.id.dropdownmenu, "field 'dropdownmenu'", DropDownMenu.class);
    target.toastLayout = Utils.findRequiredViewAsType(source, R.id.fl_allcontent, "field 'toastLayout'", ToastLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dropdownmenu = null;
    target.toastLayout = null;

    this.target = null;
  }
}
