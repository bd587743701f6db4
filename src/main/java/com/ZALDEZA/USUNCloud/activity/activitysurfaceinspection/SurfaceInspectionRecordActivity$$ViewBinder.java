/*
 * Connects the record screen's layout views to the activity's fields and wires three of them to
 * its click handler. bind looks up each view by its layout id in source, casts it to the field's
 * declared type and stores it in target. For the views with the cancle, sure and no_sure ids it
 * also installs a debouncing listener that forwards to target.onClick, which tells them apart by
 * view id. unbind sets every field that bind filled back to null, so bind must run before any
 * field is read, and unbind only once the views are no longer used.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * Typed on T so one binder serves SurfaceInspectionRecordActivity or any subclass; the fields it
 * writes are assigned directly, so they must stay non-private in the activity.
 */
public class SurfaceInspectionRecordActivity$$ViewBinder<T extends SurfaceInspectionRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, finder decides how that lookup is done, and
   * target receives the results. Each step pairs findRequiredView, which fails with an exception
   * quoting the description string if the id is absent, with castView, which fails the same way if
   * the view is not of the field's type. So a layout edit that drops or retypes a view breaks
   * binding when the screen starts, rather than later with a null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference that each lookup overwrites, so a listener must be attached right after
    // its own lookup and before the next findRequiredView call.
    View view;
    // The quoted text only feeds the error message; keep it matching the field name so that a
    // failure points at the right member.
    view = finder.findRequiredView(source, R.id.surface_inspection_record_state_text, "field 'surfaceInspectionRecordStateText'");
    target.surfaceInspectionRecordStateText = finder.castView(view, R.id.surface_inspection_record_state_text, "field 'surfaceInspectionRecordStateText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_text, "field 'surfaceInspectionRecordTimeText'");
    target.surfaceInspectionRecordTimeText = finder.castView(view, R.id.surface_inspection_record_time_text, "field 'surfaceInspectionRecordTimeText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_hosptail_text, "field 'surfaceInspectionRecordHosptailText'");
    target.surfaceInspectionRecordHosptailText = finder.castView(view, R.id.surface_inspection_record_hosptail_text, "field 'surfaceInspectionRecordHosptailText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_address_text, "field 'surfaceInspectionRecordAddressText'");
    target.surfaceInspectionRecordAddressText = finder.castView(view, R.id.surface_inspection_record_address_text, "field 'surfaceInspectionRecordAddressText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_name_text, "field 'surfaceInspectionRecordNameText'");
    target.surfaceInspectionRecordNameText = finder.castView(view, R.id.surface_inspection_record_name_text, "field 'surfaceInspectionRecordNameText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_gender_text, "field 'surfaceInspectionRecordGenderText'");
    target.surfaceInspectionRecordGenderText = finder.castView(view, R.id.surface_inspection_record_gender_text, "field 'surfaceInspectionRecordGenderText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_age_text, "field 'surfaceInspectionRecordAgeText'");
    target.surfaceInspectionRecordAgeText = finder.castView(view, R.id.surface_inspection_record_age_text, "field 'surfaceInspectionRecordAgeText'");
    // This id and its field use a patient_history prefix unlike their neighbours; the binder goes
    // by the id, so renaming the id alone breaks the lookup and renaming the field alone breaks
    // the assignment.
    view = finder.findRequiredView(source, R.id.patient_history_telephone_text, "field 'patientHistoryTelephoneText'");
    target.patientHistoryTelephoneText = finder.castView(view, R.id.patient_history_telephone_text, "field 'patientHistoryTelephoneText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_illness_text, "field 'surfaceInspectionRecordIllnessText'");
    target.surfaceInspectionRecordIllnessText = finder.castView(view, R.id.surface_inspection_record_illness_text, "field 'surfaceInspectionRecordIllnessText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_illness_ll, "field 'surface_inspection_record_illness_ll'");
    target.surface_inspection_record_illness_ll = finder.castView(view, R.id.surface_inspection_record_illness_ll, "field 'surface_inspection_record_illness_ll'");
    view = finder.findRequiredView(source, R.id.doctor_number_rl, "field 'doctor_number_rl'");
    target.doctor_number_rl = finder.castView(view, R.id.doctor_number_rl, "field 'doctor_number_rl'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_des_text, "field 'surfaceInspectionRecordDesText'");
    target.surfaceInspectionRecordDesText = finder.castView(view, R.id.surface_inspection_record_des_text, "field 'surfaceInspectionRecordDesText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_reason_text, "field 'surfaceInspectionRecordReasonText'");
    target.surfaceInspectionRecordReasonText = finder.castView(view, R.id.surface_inspection_record_reason_text, "field 'surfaceInspectionRecordReasonText'");
    // The image grid is cast to the activity's HomeGridView field type, so the layout must declare
    // that view class under this id.
    view = finder.findRequiredView(source, R.id.surface_inspection_record_image_grid, "field 'surfaceInspectionRecordImageGrid'");
    target.surfaceInspectionRecordImageGrid = finder.castView(view, R.id.surface_inspection_record_image_grid, "field 'surfaceInspectionRecordImageGrid'");
    view = finder.findRequiredView(source, R.id.patient_history_userinfo_ll, "field 'patientHistoryUserinfoLl'");
    target.patientHistoryUserinfoLl = finder.castView(view, R.id.patient_history_userinfo_ll, "field 'patientHistoryUserinfoLl'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_info, "field 'surfaceInspectionRecordInfo'");
    target.surfaceInspectionRecordInfo = finder.castView(view, R.id.surface_inspection_record_info, "field 'surfaceInspectionRecordInfo'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_ll, "field 'surfaceInspectionRecordTimeLl'");
    target.surfaceInspectionRecordTimeLl = finder.castView(view, R.id.surface_inspection_record_time_ll, "field 'surfaceInspectionRecordTimeLl'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_end_ll, "field 'surfaceInspectionRecordTimeEndLl'");
    target.surfaceInspectionRecordTimeEndLl = finder.castView(view, R.id.surface_inspection_record_time_end_ll, "field 'surfaceInspectionRecordTimeEndLl'");
    view = finder.findRequiredView(source, R.id.surface_inspection_state_rl, "field 'surfaceInspectionStateRl'");
    target.surfaceInspectionStateRl = finder.castView(view, R.id.surface_inspection_state_rl, "field 'surfaceInspectionStateRl'");
    view = finder.findRequiredView(source, R.id.surface_inspection_sure_ll, "field 'surfaceInspectionSureLl'");
    target.surfaceInspectionSureLl = finder.castView(view, R.id.surface_inspection_sure_ll, "field 'surfaceInspectionSureLl'");
    // The description names both the field and onClick because this view also carries a click
    // binding; a missing id fails with that text.
    view = finder.findRequiredView(source, R.id.surface_inspection_cancle_text, "field 'surfaceInspectionCancleText' and method 'onClick'");
    target.surfaceInspectionCancleText = finder.castView(view, R.id.surface_inspection_cancle_text, "field 'surfaceInspectionCancleText'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous click, so a rapid double tap reaches onClick once; doClick passes the
    // tapped view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same target.onClick, and the activity branches on
        // v.getId(), so these ids must match its switch cases.
        target.onClick(v);
      }
    });
    // Same pattern as the cancel view: the field is set first, then the listener is attached to
    // that same view object.
    view = finder.findRequiredView(source, R.id.surface_inspection_sure_text, "field 'surfaceInspectionSureText' and method 'onClick'");
    target.surfaceInspectionSureText = finder.castView(view, R.id.surface_inspection_sure_text, "field 'surfaceInspectionSureText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.surface_inspection_no_sure_text, "field 'surfaceInspectionNoSureText' and method 'onClick'");
    target.surfaceInspectionNoSureText = finder.castView(view, R.id.surface_inspection_no_sure_text, "field 'surfaceInspectionNoSureText'");
    // Routes to onClick like the other two; showDetail in the activity can switch this view's
    // clickable state off for status 6.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_title_text, "field 'surface_inspection_record_time_title_text'");
    target.surface_inspection_record_time_title_text = finder.castView(view, R.id.surface_inspection_record_time_title_text, "field 'surface_inspection_record_time_title_text'");
    view = finder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.viewBackground = finder.castView(view, R.id.view_background, "field 'viewBackground'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.doctor_time, "field 'doctorTime'");
    target.doctorTime = finder.castView(view, R.id.doctor_time, "field 'doctorTime'");
    view = finder.findRequiredView(source, R.id.doctor_number, "field 'doctorNumber'");
    target.doctorNumber = finder.castView(view, R.id.doctor_number, "field 'doctorNumber'");
    view = finder.findRequiredView(source, R.id.doctor_paytype, "field 'doctorPaytype'");
    target.doctorPaytype = finder.castView(view, R.id.doctor_paytype, "field 'doctorPaytype'");
    // The countdown day, hour and minute views are bound last; the activity's countdown task
    // writes to them every second, so they must be bound before any appointment time is shown.
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_day_text, "field 'surfaceInspectionRecordTimeDayText'");
    target.surfaceInspectionRecordTimeDayText = finder.castView(view, R.id.surface_inspection_record_time_day_text, "field 'surfaceInspectionRecordTimeDayText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_hours_text, "field 'surfaceInspectionRecordTimeHoursText'");
    target.surfaceInspectionRecordTimeHoursText = finder.castView(view, R.id.surface_inspection_record_time_hours_text, "field 'surfaceInspectionRecordTimeHoursText'");
    view = finder.findRequiredView(source, R.id.surface_inspection_record_time_minuter_text, "field 'surfaceInspectionRecordTimeMinuterText'");
    target.surfaceInspectionRecordTimeMinuterText = finder.castView(view, R.id.surface_inspection_record_time_minuter_text, "field 'surfaceInspectionRecordTimeMinuterText'");
  }

  /**
   * Drops the activity's references to the bound views. The click listeners installed in bind stay
   * on the views, and any field read afterwards yields null.
   */
  @Override
  public void unbind(T target) {
    // Clears the same 32 fields that bind assigned, in the same order; a field added to bind needs
    // a matching line here.
    target.surfaceInspectionRecordStateText = null;
    target.surfaceInspectionRecordTimeText = null;
    target.surfaceInspectionRecordHosptailText = null;
    target.surfaceInspectionRecordAddressText = null;
    target.surfaceInspectionRecordNameText = null;
    target.surfaceInspectionRecordGenderText = null;
    target.surfaceInspectionRecordAgeText = null;
    target.patientHistoryTelephoneText = null;
    target.surfaceInspectionRecordIllnessText = null;
    target.surface_inspection_record_illness_ll = null;
    target.doctor_number_rl = null;
    target.surfaceInspectionRecordDesText = null;
    target.surfaceInspectionRecordReasonText = null;
    target.surfaceInspectionRecordImageGrid = null;
    target.patientHistoryUserinfoLl = null;
    target.surfaceInspectionRecordInfo = null;
    target.surfaceInspectionRecordTimeLl = null;
    target.surfaceInspectionRecordTimeEndLl = null;
    target.surfaceInspectionStateRl = null;
    target.surfaceInspectionSureLl = null;
    target.surfaceInspectionCancleText = null;
    target.surfaceInspectionSureText = null;
    target.surfaceInspectionNoSureText = null;
    target.surface_inspection_record_time_title_text = null;
    target.viewBackground = null;
    target.doctorName = null;
    target.doctorTime = null;
    target.doctorNumber = null;
    target.doctorPaytype = null;
    target.surfaceInspectionRecordTimeDayText = null;
    target.surfaceInspectionRecordTimeHoursText = null;
    target.surfaceInspectionRecordTimeMinuterText = null;
  }
}
