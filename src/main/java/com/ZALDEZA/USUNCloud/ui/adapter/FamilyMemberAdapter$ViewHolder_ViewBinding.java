/*
 * Finds the type, name, sex, age and clickable content views of a FamilyMemberAdapter row by id,
 * stores them in the holder, and nulls them again on unbind. findRequiredViewAsType throws if an
 * id is missing from the row or belongs to another view type.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class FamilyMemberAdapter$ViewHolder_ViewBinding<T extends FamilyMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FamilyMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvType = null;
    target.tvName = null;
    target.clContent = null;
    target.tv_sex = null;
    target.tv_age = null;

    this.target = null;
  }
}
