/*
 * Butter Knife binding for NewEncyclopedia. The constructor finds five views by id, checks each
 * one's type and assigns it to the fragment's package-private fields. unbind nulls all five and
 * the target. After that, fragment callbacks that test rightrootlayout for null skip their UI
 * updates.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;

public class NewEncyclopedia_ViewBinding<T extends NewEncyclopedia> implements Unbinder {
  protected T target;

  @UiThread
  public NewEncyclopedia_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing from the layout or the view has another class; the
    // message names the field.
    target.leftrecyclerview = Utils.findRequiredViewAsType(source, R.id.leftrecyclerview, "field 'leftrecyclerview'", RecyclerView.class);
    target.rightrecyclerview = Utils.findRequiredViewAsType(source, R.id.rightrecyclerview, "field 'rightrecyclerview'", RecyclerView.class);
    target.ll_tosearch = Utils.findRequiredViewAsType(source, R.id.ll_tosearch, "field 'll_tosearch'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightrootlayout = Utils.findRequiredViewAsType(source, R.id.rightrootlayout, "field 'rightrootlayout'", RootLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftrecyclerview = null;
    target.rightrecyclerview = null;
    target.ll_tosearch = null;
    target.tvTitle = null;
    target.rightrootlayout = null;

    this.target = null;
  }
}
