/*
 * Wires an ImageTxtViewHolder to its row layout. The constructor looks up five required child
 * views by id and stores them on the holder, and unbind later clears them, which may happen only
 * once.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class WorkstationAdapter$ImageTxtViewHolder_ViewBinding<T extends WorkstationAdapter.ImageTxtViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WorkstationAdapter$ImageTxtViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing from the row or the view has another
    // type, and the quoted field name goes into that message.
    target.llArtical = Utils.findRequiredViewAsType(source, R.id.ll_artical, "field 'llArtical'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_typetxt = Utils.findRequiredViewAsType(source, R.id.tv_typetxt, "field 'tv_typetxt'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llArtical = null;
    target.tv_title = null;
    target.iv_icon = null;
    target.tv_typetxt = null;
    target.tv_timer = null;

    this.target = null;
  }
}
