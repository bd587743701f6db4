/*
 * Connects OrderPayActivity's thirteen view fields to views found by id under a source view, and
 * clears them again. The constructor looks up each view as required and with its expected type,
 * passing the field name quoted for the lookup error. unbind nulls every field and then drops the
 * target reference, which is what lets a repeated unbind be detected.
 */
package com.ZALDEZA.USUNCloud.module.pay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  /**
   * The activity whose fields are written; it becomes null after unbind, and that null is the
   * signal a second unbind checks for.
   */
  protected T target;

  /**
   * Must run on the UI thread with a source view whose hierarchy already contains every id below.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, so an absent id or a view of another class stops
    // binding here rather than leaving a null field.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvPayaction = Utils.findRequiredViewAsType(source, R.id.tv_payaction, "field 'tvPayaction'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.rlWechatpay = Utils.findRequiredViewAsType(source, R.id.rl_wechatpay, "field 'rlWechatpay'", RelativeLayout.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.tv_ordertype = Utils.findRequiredViewAsType(source, R.id.tv_ordertype, "field 'tv_ordertype'", TextView.class);
    target.tv_questiontitle = Utils.findRequiredViewAsType(source, R.id.tv_questiontitle, "field 'tv_questiontitle'", TextView.class);
    target.tv_doctorname = Utils.findRequiredViewAsType(source, R.id.tv_doctorname, "field 'tv_doctorname'", TextView.class);
    target.tv_ordermoney = Utils.findRequiredViewAsType(source, R.id.tv_ordermoney, "field 'tv_ordermoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of this method, a second call reaches this throw
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
    target.titleview = null;
    target.ivIcon = null;
    target.ivIcon2 = null;
    target.ivWechat = null;
    target.ivAlipay = null;
    target.tvPayaction = null;
    target.tv_ordernum = null;
    target.rlWechatpay = null;
    target.rlAlipay = null;
    target.tv_ordertype = null;
    target.tv_questiontitle = null;
    target.tv_doctorname = null;
    target.tv_ordermoney = null;

    this.target = null;
  }
}
