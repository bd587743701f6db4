/*
 * Connects the six text views of the transaction detail screen to the matching target fields. bind
 * finds each required view by id and casts it to the field's type, with the quoted text naming the
 * field if the lookup or cast fails. unbind sets every field back to null.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class InheritanceTradeDetailResultActivity$$ViewBinder<T extends InheritanceTradeDetailResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.doctorName = finder.castView(finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'"), R.id.doctor_name, "field 'doctorName'");
    target.doctorTime = finder.castView(finder.findRequiredView(source, R.id.doctor_time, "field 'doctorTime'"), R.id.doctor_time, "field 'doctorTime'");
    target.doctorNumber = finder.castView(finder.findRequiredView(source, R.id.doctor_number, "field 'doctorNumber'"), R.id.doctor_number, "field 'doctorNumber'");
    target.doctorMoney = finder.castView(finder.findRequiredView(source, R.id.doctor_money, "field 'doctorMoney'"), R.id.doctor_money, "field 'doctorMoney'");
    target.doctor_paytype = finder.castView(finder.findRequiredView(source, R.id.doctor_paytype, "field 'doctor_paytype'"), R.id.doctor_paytype, "field 'doctor_paytype'");
    target.pay_result_state_des = finder.castView(finder.findRequiredView(source, R.id.pay_result_state_des, "field 'pay_result_state_des'"), R.id.pay_result_state_des, "field 'pay_result_state_des'");
  }

  /**
   * Clearing all six references stops the target from holding onto the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.doctorName = null;
    target.doctorTime = null;
    target.doctorNumber = null;
    target.doctorMoney = null;
    target.doctor_paytype = null;
    target.pay_result_state_des = null;
  }
}
