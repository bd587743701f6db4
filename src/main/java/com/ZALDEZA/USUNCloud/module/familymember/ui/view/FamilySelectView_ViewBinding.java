/*
 * Fills and clears the four TextView fields of a FamilySelectView. The constructor looks each one
 * up by id in the inflated source view. unbind nulls those fields and its own target reference, so
 * it can succeed only once.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class FamilySelectView_ViewBinding<T extends FamilySelectView> implements Unbinder {
  protected T target;

  @UiThread
  public FamilySelectView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or its view is not a
    // TextView.
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvMinechild = Utils.findRequiredViewAsType(source, R.id.tv_minechild, "field 'tvMinechild'", TextView.class);
    target.tvMineparent = Utils.findRequiredViewAsType(source, R.id.tv_mineparent, "field 'tvMineparent'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMine = null;
    target.tvMinechild = null;
    target.tvMineparent = null;
    target.tvOther = null;

    this.target = null;
  }
}
