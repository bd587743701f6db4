/*
 * Binds the views of LoginActivitV2: the constructor finds each required view in source by id and
 * assigns it to the target's field, and unbind clears those fields and the target reference.
 * Calling unbind twice throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class LoginActivitV2_ViewBinding<T extends LoginActivitV2> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivitV2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.ivLogo = null;
    target.tvPhone = null;
    target.tvLogin = null;
    target.tvReplace = null;

    this.target = null;
  }
}
