/*
 * Butter Knife binding for MedicalFragment. The constructor finds three views by id in the
 * inflated source, checks each one's type and assigns it to the fragment. unbind clears those
 * fields and the target, so it can succeed only once.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicalFragment_ViewBinding<T extends MedicalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MedicalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootlayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootlayout'", RootLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.refreshLayout = null;
    target.rootlayout = null;

    this.target = null;
  }
}
