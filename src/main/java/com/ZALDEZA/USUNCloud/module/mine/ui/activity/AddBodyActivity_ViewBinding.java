/*
 * Binds AddBodyActivity's annotated view fields. ButterKnife.bind finds this class by its name
 * suffix. The constructor looks up each id in the source view and assigns the result straight into
 * the target's package-visible fields, so those fields cannot be private. unbind nulls every field
 * and drops the target, so a second unbind throws.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class AddBodyActivity_ViewBinding<T extends AddBodyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddBodyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field description is used in that error message.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.tvBodyname = Utils.findRequiredViewAsType(source, R.id.tv_bodyname, "field 'tvBodyname'", EditText.class);
    target.llBodybirth = Utils.findRequiredViewAsType(source, R.id.ll_bodybirth, "field 'llBodybirth'", LinearLayout.class);
    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.birthdayselecttextview = Utils.findRequiredViewAsType(source, R.id.birthdayselecttextview, "field 'birthdayselecttextview'", BirthDaySelectTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so repeat calls are refused rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.tvBodyname = null;
    target.llBodybirth = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.btOk = null;
    target.birthdayselecttextview = null;

    // Dropping the reference lets the activity be collected and arms the guard above for any later
    // call.
    this.target = null;
  }
}
