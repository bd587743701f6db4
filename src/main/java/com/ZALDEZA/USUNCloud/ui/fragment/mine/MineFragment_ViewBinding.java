/*
 * Binds MineFragment's annotated fields to views in its inflated layout and later releases them.
 * The constructor looks up each id in the source view and casts it to the field's type.
 * findRequiredViewAsType reports an error when a view is missing or has the wrong type. unbind
 * sets every field back to null and forgets the target, so a second call throws.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; it is reached when MineFragment calls ButterKnife.bind with its
   * inflated root view.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", ImageView.class);
    target.doctorNameText = Utils.findRequiredViewAsType(source, R.id.doctor_name_text, "field 'doctorNameText'", TextView.class);
    target.goUserInfo = Utils.findRequiredViewAsType(source, R.id.go_user_info, "field 'goUserInfo'", RelativeLayout.class);
    target.rlSelectstatus = Utils.findRequiredViewAsType(source, R.id.rl_selectstatus, "field 'rlSelectstatus'", RelativeLayout.class);
    target.rlAsk = Utils.findRequiredViewAsType(source, R.id.rl_ask, "field 'rlAsk'", RelativeLayout.class);
    target.rlFamily = Utils.findRequiredViewAsType(source, R.id.rl_family, "field 'rlFamily'", RelativeLayout.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.tv_selecttype = Utils.findRequiredViewAsType(source, R.id.tv_selecttype, "field 'tv_selecttype'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.rl_test = Utils.findRequiredViewAsType(source, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a repeat call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSetting = null;
    target.tvUser = null;
    target.doctorNameText = null;
    target.goUserInfo = null;
    target.rlSelectstatus = null;
    target.rlAsk = null;
    target.rlFamily = null;
    target.rlGuide = null;
    target.rlShare = null;
    target.tv_selecttype = null;
    target.tv_type = null;
    target.rl_test = null;

    // Dropping the target reference makes any further unbind call hit the check above.
    this.target = null;
  }
}
