/*
 * Binds each of the nine view fields of SearchCloumnActivityV2 to its view by id, and clears them
 * again on unbind. The constructor looks up every view under source with findRequiredViewAsType,
 * which fails when an id is absent or has the wrong type and names the field in its message.
 * unbind nulls each field and then drops target, so a second unbind throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.zaldeza.basecommon.widget.NTabLayout;

public class SearchCloumnActivityV2_ViewBinding<T extends SearchCloumnActivityV2> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SearchCloumnActivityV2_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.titleviewV2 = Utils.findRequiredViewAsType(source, R.id.titleviewV2, "field 'titleviewV2'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", NTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootLayout'", RootLayout.class);
    target.llFragmentcontent = Utils.findRequiredViewAsType(source, R.id.ll_fragmentcontent, "field 'llFragmentcontent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.titleview = null;
    target.editSearch = null;
    target.tvCancel = null;
    target.titleviewV2 = null;
    target.tablayout = null;
    target.viewpager = null;
    target.rootLayout = null;
    target.llFragmentcontent = null;

    this.target = null;
  }
}
