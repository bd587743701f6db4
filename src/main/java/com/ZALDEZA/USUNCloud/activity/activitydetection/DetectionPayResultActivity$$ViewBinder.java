/*
 * Binds DetectionPayResultActivity's view fields to its layout, and sends taps on the main button
 * and on the back view to onClick(View). bind finds each id in source, casts the view to the
 * field's type and stores it on the target. unbind nulls the seven fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionPayResultActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionPayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with its description string when an id is missing from source, so
    // each id here, back included, must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.detection_pay_result_img, "field 'detectionPayResultImg'");
    target.detectionPayResultImg = finder.castView(view, R.id.detection_pay_result_img, "field 'detectionPayResultImg'");
    view = finder.findRequiredView(source, R.id.detection_pay_result_state, "field 'detectionPayResultState'");
    target.detectionPayResultState = finder.castView(view, R.id.detection_pay_result_state, "field 'detectionPayResultState'");
    view = finder.findRequiredView(source, R.id.detection_pay_result_des, "field 'detectionPayResultDes'");
    target.detectionPayResultDes = finder.castView(view, R.id.detection_pay_result_des, "field 'detectionPayResultDes'");
    view = finder.findRequiredView(source, R.id.detection_pay_result_code, "field 'detectionPayResultCode'");
    target.detectionPayResultCode = finder.castView(view, R.id.detection_pay_result_code, "field 'detectionPayResultCode'");
    view = finder.findRequiredView(source, R.id.detection_pay_result_btn, "field 'detectionPayResultBtn' and method 'onClick'");
    target.detectionPayResultBtn = finder.castView(view, R.id.detection_pay_result_btn, "field 'detectionPayResultBtn'");
    // The tapped view is passed through, which lets onClick tell the two ids apart with getId. The
    // debouncing listener drops repeat taps that arrive before the previous one is released.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Reusing the local variable here does not affect the listener, which is already attached to
    // the button object.
    view = finder.findRequiredView(source, R.id.detection_pay_result_tishi, "field 'detectionPayResultTishi'");
    target.detectionPayResultTishi = finder.castView(view, R.id.detection_pay_result_tishi, "field 'detectionPayResultTishi'");
    // back is looked up only to attach a listener. It has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.detectionPayResultImg = null;
    target.detectionPayResultState = null;
    target.detectionPayResultDes = null;
    target.detectionPayResultCode = null;
    target.detectionPayResultBtn = null;
    target.detectionPayResultTishi = null;
  }
}
