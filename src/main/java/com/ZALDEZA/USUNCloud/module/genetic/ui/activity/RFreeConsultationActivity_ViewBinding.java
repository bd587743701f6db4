/*
 * Connects RFreeConsultationActivity to its layout. The constructor looks up six views by id under
 * source and stores each one in the matching activity field, and unbind clears them again. Each
 * lookup is required and typed, so a missing view or a wrong view class fails at bind time rather
 * than at first use.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class RFreeConsultationActivity_ViewBinding<T extends RFreeConsultationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RFreeConsultationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.homeInheritanceName = Utils.findRequiredViewAsType(source, R.id.home_inheritance_name, "field 'homeInheritanceName'", TextView.class);
    target.homeInheritanceRl = Utils.findRequiredViewAsType(source, R.id.home_inheritance_rl, "field 'homeInheritanceRl'", RelativeLayout.class);
    target.homeInheritanceDes = Utils.findRequiredViewAsType(source, R.id.home_inheritance_des, "field 'homeInheritanceDes'", EditText.class);
    target.homeInheritanceBtn = Utils.findRequiredViewAsType(source, R.id.home_inheritance_btn, "field 'homeInheritanceBtn'", Button.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; because the target has been cleared, a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.homeInheritanceName = null;
    target.homeInheritanceRl = null;
    target.homeInheritanceDes = null;
    target.homeInheritanceBtn = null;
    target.recycler = null;

    // Dropping the target releases this binding's reference to the activity.
    this.target = null;
  }
}
