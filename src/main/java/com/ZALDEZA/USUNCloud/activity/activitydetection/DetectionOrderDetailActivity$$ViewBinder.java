/*
 * Connects DetectionOrderDetailActivity's view fields and its click handler to an inflated layout.
 * bind looks up each layout id through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it on the target. It also hooks four views so that their clicks pass
 * through a debouncing listener to target.onClick. unbind sets the same fields back to null. bind
 * must run after the layout exists in source, and the fields hold views only between bind and
 * unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionOrderDetailActivity$$ViewBinder<T extends DetectionOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder knows how to search it. The one
   * local view is reused for every lookup, so each field assignment and each listener must come
   * right after its own findRequiredView call, before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description, naming the field, if the id is absent. A
    // layout missing any of these ids therefore stops binding at that point instead of leaving a
    // null field. castView then casts the view to the field's type, here TextView or ImageView.
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_code, "field 'detectionOrderDetailOrderCode'");
    target.detectionOrderDetailOrderCode = finder.castView(view, R.id.detection_order_detail_order_code, "field 'detectionOrderDetailOrderCode'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_state, "field 'detectionOrderDetailState'");
    target.detectionOrderDetailState = finder.castView(view, R.id.detection_order_detail_state, "field 'detectionOrderDetailState'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_name, "field 'detectionOrderDetailProjectName'");
    target.detectionOrderDetailProjectName = finder.castView(view, R.id.detection_order_detail_project_name, "field 'detectionOrderDetailProjectName'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_des, "field 'detectionOrderDetailProjectDes'");
    target.detectionOrderDetailProjectDes = finder.castView(view, R.id.detection_order_detail_project_des, "field 'detectionOrderDetailProjectDes'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_img, "field 'detectionOrderDetailProjectImg'");
    target.detectionOrderDetailProjectImg = finder.castView(view, R.id.detection_order_detail_project_img, "field 'detectionOrderDetailProjectImg'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_jiance_code, "field 'detectionOrderDetailProjectJianceCode'");
    target.detectionOrderDetailProjectJianceCode = finder.castView(view, R.id.detection_order_detail_project_jiance_code, "field 'detectionOrderDetailProjectJianceCode'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_go_home_time, "field 'detectionOrderDetailProjectGoHomeTime'");
    target.detectionOrderDetailProjectGoHomeTime = finder.castView(view, R.id.detection_order_detail_project_go_home_time, "field 'detectionOrderDetailProjectGoHomeTime'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_go_home_address, "field 'detectionOrderDetailProjectGoHomeAddress'");
    target.detectionOrderDetailProjectGoHomeAddress = finder.castView(view, R.id.detection_order_detail_project_go_home_address, "field 'detectionOrderDetailProjectGoHomeAddress'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_user_name, "field 'detectionOrderDetailProjectUserName'");
    target.detectionOrderDetailProjectUserName = finder.castView(view, R.id.detection_order_detail_project_user_name, "field 'detectionOrderDetailProjectUserName'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_user_gender, "field 'detectionOrderDetailProjectUserGender'");
    target.detectionOrderDetailProjectUserGender = finder.castView(view, R.id.detection_order_detail_project_user_gender, "field 'detectionOrderDetailProjectUserGender'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_user_age, "field 'detectionOrderDetailProjectUserAge'");
    target.detectionOrderDetailProjectUserAge = finder.castView(view, R.id.detection_order_detail_project_user_age, "field 'detectionOrderDetailProjectUserAge'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_user_code, "field 'detectionOrderDetailProjectUserCode'");
    target.detectionOrderDetailProjectUserCode = finder.castView(view, R.id.detection_order_detail_project_user_code, "field 'detectionOrderDetailProjectUserCode'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_user_phone, "field 'detectionOrderDetailProjectUserPhone'");
    target.detectionOrderDetailProjectUserPhone = finder.castView(view, R.id.detection_order_detail_project_user_phone, "field 'detectionOrderDetailProjectUserPhone'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_money, "field 'detectionOrderDetailOrderMoney'");
    target.detectionOrderDetailOrderMoney = finder.castView(view, R.id.detection_order_detail_order_money, "field 'detectionOrderDetailOrderMoney'");
    // The description names both the field and onClick because this view is stored and also given
    // a click listener below.
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_copy, "field 'detectionOrderDetailOrderCopy' and method 'onClick'");
    target.detectionOrderDetailOrderCopy = finder.castView(view, R.id.detection_order_detail_order_copy, "field 'detectionOrderDetailOrderCopy'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onClick once.
    // target is captured from the final parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // From here on, the fields without listeners are plain lookups in the same order that unbind
    // clears them.
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_doctor, "field 'detectionOrderDetailOrderDoctor'");
    target.detectionOrderDetailOrderDoctor = finder.castView(view, R.id.detection_order_detail_order_doctor, "field 'detectionOrderDetailOrderDoctor'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_xiadan_time, "field 'detectionOrderDetailOrderXiadanTime'");
    target.detectionOrderDetailOrderXiadanTime = finder.castView(view, R.id.detection_order_detail_order_xiadan_time, "field 'detectionOrderDetailOrderXiadanTime'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_pay_time, "field 'detectionOrderDetailOrderPayTime'");
    target.detectionOrderDetailOrderPayTime = finder.castView(view, R.id.detection_order_detail_order_pay_time, "field 'detectionOrderDetailOrderPayTime'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_tuikuan_time, "field 'detectionOrderDetailOrderTuikuanTime'");
    target.detectionOrderDetailOrderTuikuanTime = finder.castView(view, R.id.detection_order_detail_order_tuikuan_time, "field 'detectionOrderDetailOrderTuikuanTime'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_order_cancle, "field 'detectionOrderDetailOrderCancle'");
    target.detectionOrderDetailOrderCancle = finder.castView(view, R.id.detection_order_detail_order_cancle, "field 'detectionOrderDetailOrderCancle'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_hosptail_time, "field 'detectionOrderDetailProjectHosptailTime'");
    target.detectionOrderDetailProjectHosptailTime = finder.castView(view, R.id.detection_order_detail_project_hosptail_time, "field 'detectionOrderDetailProjectHosptailTime'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_hosptail_name, "field 'detectionOrderDetailProjectHosptailName'");
    target.detectionOrderDetailProjectHosptailName = finder.castView(view, R.id.detection_order_detail_project_hosptail_name, "field 'detectionOrderDetailProjectHosptailName'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_hosptail_address, "field 'detectionOrderDetailProjectHosptailAddress'");
    target.detectionOrderDetailProjectHosptailAddress = finder.castView(view, R.id.detection_order_detail_project_hosptail_address, "field 'detectionOrderDetailProjectHosptailAddress'");
    view = finder.findRequiredView(source, R.id.detection_order_detail_project_hosptail_phone, "field 'detectionOrderDetailProjectHosptailPhone'");
    target.detectionOrderDetailProjectHosptailPhone = finder.castView(view, R.id.detection_order_detail_project_hosptail_phone, "field 'detectionOrderDetailProjectHosptailPhone'");
    // Same pattern as the copy view: the cancel button is stored, and its clicks go to the shared
    // onClick, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.detection_order_detail_cancle_btn, "field 'detectionOrderDetailCancleBtn' and method 'onClick'");
    target.detectionOrderDetailCancleBtn = finder.castView(view, R.id.detection_order_detail_cancle_btn, "field 'detectionOrderDetailCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The look button follows the same path; after it, three views forward clicks to
    // target.onClick, and go_kefu below makes four.
    view = finder.findRequiredView(source, R.id.detection_order_detail_look_btn, "field 'detectionOrderDetailLookBtn' and method 'onClick'");
    target.detectionOrderDetailLookBtn = finder.castView(view, R.id.detection_order_detail_look_btn, "field 'detectionOrderDetailLookBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // go_kefu gets a listener but no field, so unbind has nothing to clear for it. Its lookup is
    // still required, so the layout must contain this id.
    view = finder.findRequiredView(source, R.id.go_kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls each of the 26 fields set in bind so the activity stops pointing at the views. The click
   * listeners stay on the views, and go_kefu has no field to clear.
   */
  @Override public void unbind(T target) {
    target.detectionOrderDetailOrderCode = null;
    target.detectionOrderDetailState = null;
    target.detectionOrderDetailProjectName = null;
    target.detectionOrderDetailProjectDes = null;
    target.detectionOrderDetailProjectImg = null;
    target.detectionOrderDetailProjectJianceCode = null;
    target.detectionOrderDetailProjectGoHomeTime = null;
    target.detectionOrderDetailProjectGoHomeAddress = null;
    target.detectionOrderDetailProjectUserName = null;
    target.detectionOrderDetailProjectUserGender = null;
    target.detectionOrderDetailProjectUserAge = null;
    target.detectionOrderDetailProjectUserCode = null;
    target.detectionOrderDetailProjectUserPhone = null;
    target.detectionOrderDetailOrderMoney = null;
    target.detectionOrderDetailOrderCopy = null;
    target.detectionOrderDetailOrderDoctor = null;
    target.detectionOrderDetailOrderXiadanTime = null;
    target.detectionOrderDetailOrderPayTime = null;
    target.detectionOrderDetailOrderTuikuanTime = null;
    target.detectionOrderDetailOrderCancle = null;
    target.detectionOrderDetailProjectHosptailTime = null;
    target.detectionOrderDetailProjectHosptailName = null;
    target.detectionOrderDetailProjectHosptailAddress = null;
    target.detectionOrderDetailProjectHosptailPhone = null;
    target.detectionOrderDetailCancleBtn = null;
    target.detectionOrderDetailLookBtn = null;
  }
}
