/*
 * Looks up the views of a GeneticAdpater row by id, stores them in the holder's fields, and clears
 * them on unbind. Unlike the doctor bank row, this row finds its head image under iv_headicon and
 * its detail area under ll_detailg, matching the @BindView ids on the holder. A missing id or
 * wrong view type makes findRequiredViewAsType throw, and the message names the field.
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

public class GeneticAdpater$ViewHolder_ViewBinding<T extends GeneticAdpater.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GeneticAdpater$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.iv_headicon, "field 'ivHeadicon'", SimpleDraweeView.class);
    target.ivIsfree = Utils.findRequiredViewAsType(source, R.id.iv_isfree, "field 'ivIsfree'", ImageView.class);
    target.rlHeadicon = Utils.findRequiredViewAsType(source, R.id.rl_headicon, "field 'rlHeadicon'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    // The row layout must define ll_detailg, not ll_detail, or this lookup throws.
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detailg, "field 'llDetail'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is set to null at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadicon = null;
    target.ivIsfree = null;
    target.rlHeadicon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvHospitalName = null;
    target.tvSkill = null;
    target.llDetail = null;
    target.tv_title = null;

    this.target = null;
  }
}
