/*
 * Connects DetectionPayActivity's view fields to the views of its inflated layout, and sends taps
 * on the pay button to its onClick. bind looks up each id in source through the finder, casts the
 * view to the field's type and stores it on the target. unbind clears the same seven fields, so
 * the activity stops referring to its views.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionPayActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description string when the id is absent from source,
    // so every id listed here must exist in the layout. castView then checks the view against the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.detection_pay_code, "field 'detectionPayCode'");
    target.detectionPayCode = finder.castView(view, R.id.detection_pay_code, "field 'detectionPayCode'");
    view = finder.findRequiredView(source, R.id.detection_pay_project_name, "field 'detectionPayProjectName'");
    target.detectionPayProjectName = finder.castView(view, R.id.detection_pay_project_name, "field 'detectionPayProjectName'");
    view = finder.findRequiredView(source, R.id.detection_pay_project_hosptail, "field 'detectionPayProjectHosptail'");
    target.detectionPayProjectHosptail = finder.castView(view, R.id.detection_pay_project_hosptail, "field 'detectionPayProjectHosptail'");
    view = finder.findRequiredView(source, R.id.detection_pay_money, "field 'detectionPayMoney'");
    target.detectionPayMoney = finder.castView(view, R.id.detection_pay_money, "field 'detectionPayMoney'");
    view = finder.findRequiredView(source, R.id.pay_wx_rb, "field 'payWxRb'");
    target.payWxRb = finder.castView(view, R.id.pay_wx_rb, "field 'payWxRb'");
    view = finder.findRequiredView(source, R.id.pay_alipay_rb, "field 'payAlipayRb'");
    target.payAlipayRb = finder.castView(view, R.id.pay_alipay_rb, "field 'payAlipayRb'");
    view = finder.findRequiredView(source, R.id.home_inheritance_btn, "field 'homeInheritanceBtn' and method 'onClick'");
    target.homeInheritanceBtn = finder.castView(view, R.id.home_inheritance_btn, "field 'homeInheritanceBtn'");
    // The debouncing listener drops repeat taps that arrive before the previous tap is released.
    // This keeps a fast double tap from running onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to the button view.
    target.detectionPayCode = null;
    target.detectionPayProjectName = null;
    target.detectionPayProjectHosptail = null;
    target.detectionPayMoney = null;
    target.payWxRb = null;
    target.payAlipayRb = null;
    target.homeInheritanceBtn = null;
  }
}
