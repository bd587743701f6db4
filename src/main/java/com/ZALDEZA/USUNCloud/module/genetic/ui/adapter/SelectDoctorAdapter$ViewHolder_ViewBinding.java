/*
 * Assigns the nine view fields of SelectDoctorAdapter.ViewHolder from a doctor row layout, and
 * sets them all back to null in unbind.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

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

public class SelectDoctorAdapter$ViewHolder_ViewBinding<T extends SelectDoctorAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * The bound holder. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SelectDoctorAdapter$ViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Every lookup is required: a missing id, or a view of another class, fails here with a
    // message naming the field in quotes.
    target.ivHeadicon = Utils.findRequiredViewAsType(view, R.id.iv_headicon, "field 'ivHeadicon'", ImageView.class);
    target.ivIsfree = Utils.findRequiredViewAsType(view, R.id.iv_isfree, "field 'ivIsfree'", ImageView.class);
    target.rlHeadicon = Utils.findRequiredViewAsType(view, R.id.rl_headicon, "field 'rlHeadicon'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(view, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(view, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    // This is the doctor's title text, which the adapter fills from getTitleTypeCNName.
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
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
