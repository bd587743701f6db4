/*
 * Binds the six view fields of DoctorAllDataActivity by resource id from the given root view, and
 * unbind sets them and the stored target back to null.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class DoctorAllDataActivity_ViewBinding<T extends DoctorAllDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DoctorAllDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type;
    // the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.at_search = Utils.findRequiredViewAsType(source, R.id.at_search, "field 'at_search'", AutoCompleteTextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.doctortoolbar, "field 'toolbar'", Toolbar.class);
    target.iv_cleardata = Utils.findRequiredViewAsType(source, R.id.iv_cleardata, "field 'iv_cleardata'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.at_search = null;
    target.llContent = null;
    target.llBody = null;
    target.toolbar = null;
    target.iv_cleardata = null;

    this.target = null;
  }
}
