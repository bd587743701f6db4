/*
 * Binds the five views of MsgTypeActivity by id into the activity's fields, and unbind sets them
 * back to null and drops the target. The constructor must run on the UI thread with the inflated
 * root view, and every id has to exist in the layout with the stated type.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgTypeActivity_ViewBinding<T extends MsgTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The layout id refreshLayout fills the field named smartrefresh; the two names differ, so
    // renaming either one means editing this line.
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.rootlayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootlayout'", RootLayout.class);
    target.tv_isread = Utils.findRequiredViewAsType(source, R.id.tv_isread, "field 'tv_isread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind one-shot: after the first call target is null, and any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.recyclerview = null;
    target.smartrefresh = null;
    target.rootlayout = null;
    target.tv_isread = null;

    this.target = null;
  }
}
