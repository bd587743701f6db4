/*
 * Binds the views of LoginActivity the same way: the constructor looks up each required view in
 * source by id, checks its type and stores it in the matching field of the target. unbind clears
 * every field and then the target reference, and a second unbind throws IllegalStateException
 * because that reference is already null. The fields only hold views while a binding is active, so
 * LoginActivity code using them after unbind sees null.
 */
package com.ZALDEZA.USUNCloud.module.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.CountDownTimerView;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    // tv_coden must be a CountDownTimerView, not a plain TextView, or the lookup fails.
    target.tvCoden = Utils.findRequiredViewAsType(source, R.id.tv_coden, "field 'tvCoden'", CountDownTimerView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.tvNologin = Utils.findRequiredViewAsType(source, R.id.tv_nologin, "field 'tvNologin'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.iv_closeactivity = Utils.findRequiredViewAsType(source, R.id.iv_closeactivity, "field 'iv_closeactivity'", ImageView.class);
    target.ll_logincontent = Utils.findRequiredViewAsType(source, R.id.ll_logincontent, "field 'll_logincontent'", LinearLayout.class);
    // ll_quicklogin is bound without a type check into the field named service, so the id and the
    // field name differ here.
    target.service = Utils.findRequiredView(source, R.id.ll_quicklogin, "field 'service'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.btLogin = null;
    target.tvCoden = null;
    target.ivQq = null;
    target.ivWeixin = null;
    target.titleview = null;
    target.ivLogo = null;
    target.llLogin = null;
    target.llMsg = null;
    target.tvNologin = null;
    target.tvService = null;
    target.tvPrivacy = null;
    target.iv_closeactivity = null;
    target.ll_logincontent = null;
    target.service = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
