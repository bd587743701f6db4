/*
 * Connects the activity's annotated fields to views in the inflated layout and later releases
 * them. The constructor finds each id in source and casts it to the field's type, and ButterKnife
 * throws if a required view is missing or of another type. unbind nulls the target reference and
 * every field, so a second call throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.ui.view.FamiySelectViewV2;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class AddMemberFamilyActivity_ViewBinding<T extends AddMemberFamilyActivity> implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public AddMemberFamilyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every field is looked up as required, so a layout without one of these ids fails at bind
    // time rather than later.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.slectview = Utils.findRequiredViewAsType(source, R.id.slectview, "field 'slectview'", FamiySelectViewV2.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSexmsg = Utils.findRequiredViewAsType(source, R.id.tv_sexmsg, "field 'tvSexmsg'", TextView.class);
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    target.ll_maincontent = Utils.findRequiredViewAsType(source, R.id.ll_maincontent, "field 'll_maincontent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway still blocks another unbind.
    this.target = null;

    target.titleview = null;
    target.slectview = null;
    target.rlSex = null;
    target.rlAge = null;
    target.tvDate = null;
    target.tv_save = null;
    target.etName = null;
    target.tvSexmsg = null;
    target.rlPerson = null;
    target.ll_maincontent = null;
  }
}
