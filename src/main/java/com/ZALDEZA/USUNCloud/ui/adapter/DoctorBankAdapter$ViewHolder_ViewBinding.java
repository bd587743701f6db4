/*
 * Looks up each view of a DoctorBankAdapter row by id and stores it in the matching holder field,
 * then clears those fields on unbind. The constructor runs when the holder calls ButterKnife.bind
 * in its constructor. The ids here must stay in step with the @BindView ids on the holder and with
 * item_doctorbank, so a change to one must be made to all three.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DoctorBankAdapter$ViewHolder_ViewBinding<T extends DoctorBankAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DoctorBankAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, and uses the quoted field name in its message. The head image is found under
    // iv_headiconv.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.iv_headiconv, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.ivIsfree = Utils.findRequiredViewAsType(source, R.id.iv_isfree, "field 'ivIsfree'", ImageView.class);
    target.rlHeadicon = Utils.findRequiredViewAsType(source, R.id.rl_headicon, "field 'rlHeadicon'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind a one-time call. Nulling the fields below lets the holder drop its references
    // to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleDraweeView = null;
    target.ivIsfree = null;
    target.rlHeadicon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvHospitalName = null;
    target.tvSkill = null;
    target.llDetail = null;
    target.tv_title = null;

    // Clearing target here is what makes a second unbind fail at the check above.
    this.target = null;
  }
}
