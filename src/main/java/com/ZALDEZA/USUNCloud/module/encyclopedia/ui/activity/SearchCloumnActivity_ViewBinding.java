/*
 * Binds the seven view fields of SearchCloumnActivity, including the clear icon, to their views by
 * id, and clears them on unbind. Each lookup uses findRequiredViewAsType, so a missing or wrongly
 * typed view stops binding with the field named in the error. unbind nulls every field before
 * dropping target, and a second call throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity;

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

public class SearchCloumnActivity_ViewBinding<T extends SearchCloumnActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  protected T target;

  @UiThread
  public SearchCloumnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivCleardata = Utils.findRequiredViewAsType(source, R.id.iv_cleardata, "field 'ivCleardata'", ImageView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.titleviewV2 = Utils.findRequiredViewAsType(source, R.id.titleviewV2, "field 'titleviewV2'", LinearLayout.class);
    target.llFragmentcontent = Utils.findRequiredViewAsType(source, R.id.ll_fragmentcontent, "field 'llFragmentcontent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.ivCleardata = null;
    target.titleview = null;
    target.editSearch = null;
    target.tvCancel = null;
    target.titleviewV2 = null;
    target.llFragmentcontent = null;

    this.target = null;
  }
}
