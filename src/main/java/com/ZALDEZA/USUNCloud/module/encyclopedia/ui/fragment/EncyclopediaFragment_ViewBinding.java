/*
 * Binds EncyclopediaFragment's search icon, search field, cancel text and both title bars to the
 * views under source with the matching ids. Each lookup fails if the view is missing or has the
 * wrong type. unbind clears all five fields and then drops target. Calling unbind a second time
 * throws, because target is already null, so each binding can be released only once.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class EncyclopediaFragment_ViewBinding<T extends EncyclopediaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EncyclopediaFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.titleviewV2 = Utils.findRequiredViewAsType(source, R.id.titleviewV2, "field 'titleviewV2'", LinearLayout.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding's fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.editSearch = null;
    target.tvCancel = null;
    target.titleviewV2 = null;
    target.titleview = null;

    this.target = null;
  }
}
