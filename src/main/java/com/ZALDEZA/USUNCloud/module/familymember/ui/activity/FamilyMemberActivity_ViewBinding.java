/*
 * Binds FamilyMemberActivity's four annotated view fields to views found by id in the given
 * layout, and clears them again on unbind. The constructor must run before the activity touches
 * those fields.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FamilyMemberActivity_ViewBinding<T extends FamilyMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FamilyMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another type, and the error message
    // names the field.
    target.swiperecycleview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'swiperecycleview'", SwipeRecyclerView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", TextView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootLayout'", RootLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swiperecycleview = null;
    target.ivSave = null;
    target.titleview = null;
    target.rootLayout = null;

    this.target = null;
  }
}
