/*
 * Wires the activity's recycler, tvCycle and tvSave fields to views in the given layout at
 * construction, and sets them back to null on unbind. Each lookup is by id and checked type, and a
 * missing view makes construction fail with the quoted field name; unbind may be called only once.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class AddInspectionManualActivity_ViewBinding<T extends AddInspectionManualActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddInspectionManualActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.tvCycle = null;
    target.tvSave = null;

    this.target = null;
  }
}
