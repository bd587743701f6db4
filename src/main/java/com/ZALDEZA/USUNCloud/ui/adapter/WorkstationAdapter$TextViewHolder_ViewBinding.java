/*
 * Wires a TextViewHolder to its text-only row layout. The constructor fills four view fields from
 * required lookups by id, and unbind nulls them and drops the holder, allowing a single unbind per
 * binding.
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

public class WorkstationAdapter$TextViewHolder_ViewBinding<T extends WorkstationAdapter.TextViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WorkstationAdapter$TextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // No image view is looked up here, so this layout needs only the title, click area, source and
    // time views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_artical = Utils.findRequiredViewAsType(source, R.id.ll_artical, "field 'll_artical'", LinearLayout.class);
    target.tv_typetxt = Utils.findRequiredViewAsType(source, R.id.tv_typetxt, "field 'tv_typetxt'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and throwing stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_artical = null;
    target.tv_typetxt = null;
    target.tv_timer = null;

    this.target = null;
  }
}
