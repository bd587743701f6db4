/*
 * Looks up the four views SearchFragment needs from its inflated layout and stores them in the
 * fragment's fields, then clears them again on unbind. Binding happens once per view creation and
 * must be undone before the next one.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.zaldeza.basecommon.view.FlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type makes binding fail at once
    // rather than leaving a null field.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with an exception, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowlayout = null;
    target.iv_delete = null;
    target.recyclerView = null;
    target.rl_history = null;

    this.target = null;
  }
}
