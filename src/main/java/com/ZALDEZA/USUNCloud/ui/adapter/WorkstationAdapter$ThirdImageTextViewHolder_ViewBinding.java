/*
 * Wires a ThirdImageTextViewHolder to its row layout. The constructor fills five required view
 * fields, including a ThirdImageView found under R.id.thirdimageview, and unbind nulls all five
 * and the holder reference so the binding is released just once.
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
import com.ZALDEZA.USUNCloud.ui.view.ThirdImageView;

public class WorkstationAdapter$ThirdImageTextViewHolder_ViewBinding<T extends WorkstationAdapter.ThirdImageTextViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public WorkstationAdapter$ThirdImageTextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_artical = Utils.findRequiredViewAsType(source, R.id.ll_artical, "field 'll_artical'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The lookup checks the view against ThirdImageView, so the layout must place that custom
    // view, not a plain ImageView, under this id.
    target.thirdImageView = Utils.findRequiredViewAsType(source, R.id.thirdimageview,
        "field 'thirdImageView'", ThirdImageView.class);
    target.tv_typetxt = Utils.findRequiredViewAsType(source, R.id.tv_typetxt, "field 'tv_typetxt'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_artical = null;
    target.tv_title = null;
    target.thirdImageView = null;
    target.tv_typetxt = null;
    target.tv_timer = null;

    this.target = null;
  }
}
