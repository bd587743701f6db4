/*
 * Copies each view that PayActivity's layout declares into the matching PayActivity field, and
 * clears those fields again. bind looks up every id through the ButterKnife finder and casts it to
 * the field's declared type. unbind sets the same seventeen fields back to null.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

/**
 * The binder is generic over T, so it serves PayActivity or any subclass of it; ButterKnife finds
 * it by the $$ViewBinder suffix on the class name.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in and is passed to the finder unchanged. Every
   * lookup is required, so a layout missing any of these ids makes bind fail instead of leaving a
   * field null. The quoted field text is what the finder reports in that error. The reused view
   * local only carries each result from lookup to cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_user_petname_text, "field 'settingUserPetnameText'");
    target.settingUserPetnameText = finder.castView(view, R.id.setting_user_petname_text, "field 'settingUserPetnameText'");
    view = finder.findRequiredView(source, R.id.doctor_number, "field 'doctorNumber'");
    target.doctorNumber = finder.castView(view, R.id.doctor_number, "field 'doctorNumber'");
    view = finder.findRequiredView(source, R.id.doctor_price, "field 'doctorPrice'");
    target.doctorPrice = finder.castView(view, R.id.doctor_price, "field 'doctorPrice'");
    view = finder.findRequiredView(source, R.id.doctor_price_all, "field 'doctorPriceAll'");
    target.doctorPriceAll = finder.castView(view, R.id.doctor_price_all, "field 'doctorPriceAll'");
    view = finder.findRequiredView(source, R.id.setting_user_dingdan_rl, "field 'settingUserDingdanRl'");
    target.settingUserDingdanRl = finder.castView(view, R.id.setting_user_dingdan_rl, "field 'settingUserDingdanRl'");
    view = finder.findRequiredView(source, R.id.doctor_time, "field 'doctorTime'");
    target.doctorTime = finder.castView(view, R.id.doctor_time, "field 'doctorTime'");
    view = finder.findRequiredView(source, R.id.doctor_time_rl, "field 'doctorTimeRl'");
    target.doctorTimeRl = finder.castView(view, R.id.doctor_time_rl, "field 'doctorTimeRl'");
    view = finder.findRequiredView(source, R.id.doctor_quest_text, "field 'doctorQuestText'");
    target.doctorQuestText = finder.castView(view, R.id.doctor_quest_text, "field 'doctorQuestText'");
    view = finder.findRequiredView(source, R.id.doctor_quest_ll, "field 'doctorQuestLl'");
    target.doctorQuestLl = finder.castView(view, R.id.doctor_quest_ll, "field 'doctorQuestLl'");
    view = finder.findRequiredView(source, R.id.doctor_des_text, "field 'doctor_des_text'");
    target.doctor_des_text = finder.castView(view, R.id.doctor_des_text, "field 'doctor_des_text'");
    view = finder.findRequiredView(source, R.id.doctor_reason_text, "field 'doctor_reason_text'");
    target.doctor_reason_text = finder.castView(view, R.id.doctor_reason_text, "field 'doctor_reason_text'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.doctor_time_view, "field 'doctor_time_view'");
    // There is no castView call here because the field is declared as plain View, so the looked-up
    // view is stored as is; setting_user_dingdan_view below is handled the same way.
    target.doctor_time_view = view;
    view = finder.findRequiredView(source, R.id.doctor_quest_image, "field 'doctor_quest_image'");
    target.doctor_quest_image = finder.castView(view, R.id.doctor_quest_image, "field 'doctor_quest_image'");
    view = finder.findRequiredView(source, R.id.setting_user_dingdan_view, "field 'setting_user_dingdan_view'");
    target.setting_user_dingdan_view = view;
    view = finder.findRequiredView(source, R.id.pay_alipay_rb, "field 'pay_alipay_rb'");
    target.pay_alipay_rb = finder.castView(view, R.id.pay_alipay_rb, "field 'pay_alipay_rb'");
    view = finder.findRequiredView(source, R.id.pay_wx_rb, "field 'pay_wx_rb'");
    target.pay_wx_rb = finder.castView(view, R.id.pay_wx_rb, "field 'pay_wx_rb'");
  }

  /**
   * Nulls every field that bind filled, in the same order, so the activity holds no view
   * references after unbinding. Any field added to bind must also be cleared here, or that view
   * stays referenced.
   */
  @Override public void unbind(T target) {
    target.settingUserPetnameText = null;
    target.doctorNumber = null;
    target.doctorPrice = null;
    target.doctorPriceAll = null;
    target.settingUserDingdanRl = null;
    target.doctorTime = null;
    target.doctorTimeRl = null;
    target.doctorQuestText = null;
    target.doctorQuestLl = null;
    target.doctor_des_text = null;
    target.doctor_reason_text = null;
    target.button = null;
    target.doctor_time_view = null;
    target.doctor_quest_image = null;
    target.setting_user_dingdan_view = null;
    target.pay_alipay_rb = null;
    target.pay_wx_rb = null;
  }
}
