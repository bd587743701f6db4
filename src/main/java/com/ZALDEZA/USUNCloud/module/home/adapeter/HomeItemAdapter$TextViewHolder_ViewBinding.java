/*
 * Fills the four views of a text-only article row into a TextViewHolder when ButterKnife binds it,
 * and clears those same fields on unbind. Construction must come first, and unbind may run only
 * once.
 */
package com.ZALDEZA.USUNCloud.module.home.adapeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class HomeItemAdapter$TextViewHolder_ViewBinding<T extends HomeItemAdapter.TextViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeItemAdapter$TextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Ids are looked up within source, the row's root view. The quoted text only labels the field
    // in the error thrown when a view is missing or has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_artical = Utils.findRequiredViewAsType(source, R.id.ll_artical, "field 'll_artical'", LinearLayout.class);
    target.tv_typetxt = Utils.findRequiredViewAsType(source, R.id.tv_typetxt, "field 'tv_typetxt'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_artical = null;
    target.tv_typetxt = null;
    target.tv_timer = null;

    this.target = null;
  }
}
