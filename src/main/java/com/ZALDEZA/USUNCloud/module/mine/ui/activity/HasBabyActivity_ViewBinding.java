/*
 * Binds HasBabyActivity's four view fields from the inflated layout and clears them on unbind.
 * Each lookup fails if the id is absent or the view has the wrong type, and the error names the
 * field. unbind nulls the fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class HasBabyActivity_ViewBinding<T extends HasBabyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HasBabyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // tv_save is bound as an ImageView, so the layout must declare it as one whatever its name
    // suggests.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", ImageView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.recyclerview = null;
    target.tvSave = null;
    target.btOk = null;

    this.target = null;
  }
}
