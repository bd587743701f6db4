/*
 * Binds the payment result screen's eleven views to the target activity's fields, and routes
 * clicks on two of them to the activity's onClick(View). Each lookup goes through
 * findRequiredView, so a layout that lacks any listed id fails during binding instead of leaving a
 * field null. bind must run before the activity reads any of these fields. unbind clears the same
 * eleven fields afterwards.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source, cast to the field's declared type and stored on target; the
   * quoted descriptions are used only in the error raised when a view is missing or has the wrong
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mine_selfinfo_save, "field 'mineSelfinfoSave' and method 'onClick'");
    target.mineSelfinfoSave = finder.castView(view, R.id.mine_selfinfo_save, "field 'mineSelfinfoSave'");
    // The header button and the result button share target.onClick, which tells them apart by view
    // id; the debouncing listener ignores a click that follows an accepted one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_result_state_image, "field 'payResultStateImage'");
    target.payResultStateImage = finder.castView(view, R.id.pay_result_state_image, "field 'payResultStateImage'");
    view = finder.findRequiredView(source, R.id.pay_result_state_text, "field 'payResultStateText'");
    target.payResultStateText = finder.castView(view, R.id.pay_result_state_text, "field 'payResultStateText'");
    view = finder.findRequiredView(source, R.id.pay_result_state_des, "field 'payResultStateDes'");
    target.payResultStateDes = finder.castView(view, R.id.pay_result_state_des, "field 'payResultStateDes'");
    view = finder.findRequiredView(source, R.id.pay_result_state_btn, "field 'payResultStateBtn' and method 'onClick'");
    target.payResultStateBtn = finder.castView(view, R.id.pay_result_state_btn, "field 'payResultStateBtn'");
    // Same listener shape as the header button, so both clicks reach the one switch in the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.doctor_time, "field 'doctorTime'");
    target.doctorTime = finder.castView(view, R.id.doctor_time, "field 'doctorTime'");
    view = finder.findRequiredView(source, R.id.doctor_number, "field 'doctorNumber'");
    target.doctorNumber = finder.castView(view, R.id.doctor_number, "field 'doctorNumber'");
    view = finder.findRequiredView(source, R.id.doctor_money, "field 'doctorMoney'");
    target.doctorMoney = finder.castView(view, R.id.doctor_money, "field 'doctorMoney'");
    view = finder.findRequiredView(source, R.id.doctor_paytype, "field 'doctor_paytype'");
    target.doctor_paytype = finder.castView(view, R.id.doctor_paytype, "field 'doctor_paytype'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops referencing the views; the click
   * listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mineSelfinfoSave = null;
    target.payResultStateImage = null;
    target.payResultStateText = null;
    target.payResultStateDes = null;
    target.payResultStateBtn = null;
    target.doctorName = null;
    target.doctorTime = null;
    target.doctorNumber = null;
    target.doctorMoney = null;
    target.doctor_paytype = null;
  }
}
