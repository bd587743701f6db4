/*
 * Wires the row views of an inspection list item into a ViewHolder's fields, and releases them
 * again. bind looks up each of eleven ids in the given source view, casts the result to that
 * field's type and stores it on the target. unbind sets the same eleven fields back to null. The
 * ViewHolder constructor reaches this class through ButterKnife.bind, so every row layout the
 * adapter inflates must contain every id listed here.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class SurfaceInspectionAllActivity$InheritanceAdapter$ViewHolder$$ViewBinder<T extends SurfaceInspectionAllActivity.InheritanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception naming the field when the id is absent from source,
   * so a layout missing any of these ids stops binding at that id instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every lookup; only the cast result assigned to the target
    // field outlives the next statement.
    view = finder.findRequiredView(source, R.id.friends_user_icon, "field 'friendsUserIcon'");
    target.friendsUserIcon = finder.castView(view, R.id.friends_user_icon, "field 'friendsUserIcon'");
    view = finder.findRequiredView(source, R.id.friends_user_nickname, "field 'friendsUserNickname'");
    target.friendsUserNickname = finder.castView(view, R.id.friends_user_nickname, "field 'friendsUserNickname'");
    view = finder.findRequiredView(source, R.id.friends_user_keshi, "field 'friendsUserKeshi'");
    target.friendsUserKeshi = finder.castView(view, R.id.friends_user_keshi, "field 'friendsUserKeshi'");
    view = finder.findRequiredView(source, R.id.friends_user_zhiwei, "field 'friendsUserZhiwei'");
    target.friendsUserZhiwei = finder.castView(view, R.id.friends_user_zhiwei, "field 'friendsUserZhiwei'");
    view = finder.findRequiredView(source, R.id.message_patient_message_time, "field 'messagePatientMessageTime'");
    target.messagePatientMessageTime = finder.castView(view, R.id.message_patient_message_time, "field 'messagePatientMessageTime'");
    view = finder.findRequiredView(source, R.id.message_patient_message_hosptail, "field 'messagePatientMessageHosptail'");
    target.messagePatientMessageHosptail = finder.castView(view, R.id.message_patient_message_hosptail, "field 'messagePatientMessageHosptail'");
    view = finder.findRequiredView(source, R.id.message_patient_message_address, "field 'messagePatientMessageAddress'");
    target.messagePatientMessageAddress = finder.castView(view, R.id.message_patient_message_address, "field 'messagePatientMessageAddress'");
    view = finder.findRequiredView(source, R.id.friends_user_comment_time, "field 'friendsUserCommentTime'");
    target.friendsUserCommentTime = finder.castView(view, R.id.friends_user_comment_time, "field 'friendsUserCommentTime'");
    view = finder.findRequiredView(source, R.id.friends_user_comment_state, "field 'friendsUserCommentState'");
    target.friendsUserCommentState = finder.castView(view, R.id.friends_user_comment_state, "field 'friendsUserCommentState'");
    view = finder.findRequiredView(source, R.id.message_patient_message_time_ll, "field 'message_patient_message_time_ll'");
    target.message_patient_message_time_ll = finder.castView(view, R.id.message_patient_message_time_ll, "field 'message_patient_message_time_ll'");
    view = finder.findRequiredView(source, R.id.surface_inspection_backgroud_ll, "field 'surface_inspection_backgroud_ll'");
    target.surface_inspection_backgroud_ll = finder.castView(view, R.id.surface_inspection_backgroud_ll, "field 'surface_inspection_backgroud_ll'");
  }

  /**
   * Nulls every reference that bind set, so the holder no longer keeps the row views reachable;
   * the fields are unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.friendsUserIcon = null;
    target.friendsUserNickname = null;
    target.friendsUserKeshi = null;
    target.friendsUserZhiwei = null;
    target.messagePatientMessageTime = null;
    target.messagePatientMessageHosptail = null;
    target.messagePatientMessageAddress = null;
    target.friendsUserCommentTime = null;
    target.friendsUserCommentState = null;
    target.message_patient_message_time_ll = null;
    target.surface_inspection_backgroud_ll = null;
  }
}
