/*
 * Connects a PaymentActivity's view fields to views found under a given root view, and later
 * clears them. The constructor looks up each of the 24 ids with Utils.findRequiredViewAsType,
 * which throws if a view is missing or is not of the requested class. A layout change that drops
 * or retypes any of these views therefore fails at binding time instead of leaving a null field.
 * unbind reverses every assignment and can run only once per instance, because it nulls target and
 * then rejects any further call.
 */
package com.ZALDEZA.USUNCloud.module.pay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; the constructor sets it once and unbind sets it to null,
   * which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view searched for every id, and each quoted
   * field name appears in the exception message when its lookup fails.
   */
  @UiThread
  public PaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.rlWechatpay = Utils.findRequiredViewAsType(source, R.id.rl_wechatpay, "field 'rlWechatpay'", RelativeLayout.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.tvPayaction = Utils.findRequiredViewAsType(source, R.id.tv_payaction, "field 'tvPayaction'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // tvUser is requested as an ImageView, so the tv_user view in the layout has to be an
    // ImageView or a subclass of it, or this lookup throws.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", ImageView.class);
    target.doctorNameText = Utils.findRequiredViewAsType(source, R.id.doctor_name_text, "field 'doctorNameText'", TextView.class);
    target.doctorWorkText = Utils.findRequiredViewAsType(source, R.id.doctor_work_text, "field 'doctorWorkText'", TextView.class);
    target.doctorNameWork = Utils.findRequiredViewAsType(source, R.id.doctor_name_work, "field 'doctorNameWork'", LinearLayout.class);
    target.tvSkilled = Utils.findRequiredViewAsType(source, R.id.tv_skilled, "field 'tvSkilled'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    target.goUserInfo = Utils.findRequiredViewAsType(source, R.id.go_user_info, "field 'goUserInfo'", LinearLayout.class);
    target.tv_personinfo = Utils.findRequiredViewAsType(source, R.id.tv_personinfo, "field 'tv_personinfo'", TextView.class);
    target.tvOrderinfomsg = Utils.findRequiredViewAsType(source, R.id.tv_orderinfomsg, "field 'tvOrderinfomsg'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    target.tvOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_ordertime, "field 'tvOrdertime'", TextView.class);
    target.tvOrdermoney = Utils.findRequiredViewAsType(source, R.id.tv_ordermoney, "field 'tvOrdermoney'", TextView.class);
    target.llWechativ = Utils.findRequiredViewAsType(source, R.id.ll_wechativ, "field 'llWechativ'", LinearLayout.class);
    target.llAliiv = Utils.findRequiredViewAsType(source, R.id.ll_aliiv, "field 'llAliiv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to these views, so they are not held once
    // the view hierarchy is gone.
    target.titleview = null;
    target.tvMoney = null;
    target.ivIcon1 = null;
    target.ivWechat = null;
    target.rlWechatpay = null;
    target.ivIcon2 = null;
    target.ivAlipay = null;
    target.rlAlipay = null;
    target.tvPayaction = null;
    target.tvMsg = null;
    target.tvUser = null;
    target.doctorNameText = null;
    target.doctorWorkText = null;
    target.doctorNameWork = null;
    target.tvSkilled = null;
    target.tvHospitalName = null;
    target.goUserInfo = null;
    target.tv_personinfo = null;
    target.tvOrderinfomsg = null;
    target.tvOrdernum = null;
    target.tvOrdertime = null;
    target.tvOrdermoney = null;
    target.llWechativ = null;
    target.llAliiv = null;

    this.target = null;
  }
}
