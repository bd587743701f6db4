/*
 * Butter Knife binding that fills the view fields of a DoctorDetailActivity from a root view and
 * later clears them. The constructor looks up each of the fourteen views by resource id and
 * assigns it to the matching field on the target. unbind() nulls those same fields and drops the
 * target, so it must come after construction and can run only once.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class DoctorDetailActivity_ViewBinding<T extends DoctorDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind(); a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public DoctorDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the source view or the view is not of the given class, so a layout change surfaces here
    // rather than as a later null dereference.
    target.tvDoctorname = Utils.findRequiredViewAsType(source, R.id.tv_doctorname, "field 'tvDoctorname'", TextView.class);
    target.llDoctorname = Utils.findRequiredViewAsType(source, R.id.ll_doctorname, "field 'llDoctorname'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivDoctoricon = Utils.findRequiredViewAsType(source, R.id.iv_doctoricon, "field 'ivDoctoricon'", ImageView.class);
    target.tvFreemsg = Utils.findRequiredViewAsType(source, R.id.tv_freemsg, "field 'tvFreemsg'", TextView.class);
    target.tvPaymsg = Utils.findRequiredViewAsType(source, R.id.tv_paymsg, "field 'tvPaymsg'", TextView.class);
    target.tv_chargeremark = Utils.findRequiredViewAsType(source, R.id.tv_chargeremark, "field 'tv_chargeremark'", TextView.class);
    target.tvChargeask = Utils.findRequiredViewAsType(source, R.id.tv_chargeask, "field 'tvChargeask'", TextView.class);
    target.tvFreeask = Utils.findRequiredViewAsType(source, R.id.tv_freeask, "field 'tvFreeask'", TextView.class);
    // Despite the tv prefix, this view is cast to ImageView, so the layout element with this id
    // must be an ImageView and the activity field must accept one.
    target.tvReturnback = Utils.findRequiredViewAsType(source, R.id.tv_returnback, "field 'tvReturnback'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.tvFreeremark = Utils.findRequiredViewAsType(source, R.id.tv_freeremark, "field 'tvFreeremark'", TextView.class);
    target.tvChargemoney = Utils.findRequiredViewAsType(source, R.id.tv_chargemoney, "field 'tvChargemoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDoctorname = null;
    target.llDoctorname = null;
    target.tvAddress = null;
    target.ivDoctoricon = null;
    target.tvFreemsg = null;
    target.tvPaymsg = null;
    target.tv_chargeremark = null;
    target.tvChargeask = null;
    target.tvFreeask = null;
    target.tvReturnback = null;
    target.tvTitle = null;
    target.tvSkill = null;
    target.tvFreeremark = null;
    target.tvChargemoney = null;

    // Cleared last so a failure part-way through the field resets leaves the guard above still
    // armed.
    this.target = null;
  }
}
