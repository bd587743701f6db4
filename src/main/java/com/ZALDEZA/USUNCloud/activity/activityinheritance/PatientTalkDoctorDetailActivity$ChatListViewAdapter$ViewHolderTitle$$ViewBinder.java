/*
 * Fills the title-row holder of the chat list adapter: bind finds each of eleven views under the
 * given source by id and casts it to its field's type, and unbind nulls the same eleven fields. No
 * listeners are attached here, and any missing id stops binding with an error that names the
 * field.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

/**
 * The target is the nested holder class, not the activity, so source here is the row's view and
 * the ids are looked up inside that row only.
 */
public class PatientTalkDoctorDetailActivity$ChatListViewAdapter$ViewHolderTitle$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity.ChatListViewAdapter.ViewHolderTitle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.user_isno_usun = finder.castView(finder.findRequiredView(source, R.id.user_isno_usun, "field 'user_isno_usun'"), R.id.user_isno_usun, "field 'user_isno_usun'");
    target.user_detail = finder.castView(finder.findRequiredView(source, R.id.user_detail, "field 'user_detail'"), R.id.user_detail, "field 'user_detail'");
    // The field and id names differ, userIcon from user_icon and userIcon1 from user_icon1, so
    // each pair must be kept in step when either one is renamed.
    target.userIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userText = finder.castView(finder.findRequiredView(source, R.id.user_text, "field 'userText'"), R.id.user_text, "field 'userText'");
    target.userTextRl = finder.castView(finder.findRequiredView(source, R.id.user_text_rl, "field 'userTextRl'"), R.id.user_text_rl, "field 'userTextRl'");
    target.userIcon1 = finder.castView(finder.findRequiredView(source, R.id.user_icon1, "field 'userIcon1'"), R.id.user_icon1, "field 'userIcon1'");
    target.userImage = finder.castView(finder.findRequiredView(source, R.id.user_image, "field 'userImage'"), R.id.user_image, "field 'userImage'");
    target.userImageRl = finder.castView(finder.findRequiredView(source, R.id.user_image_rl, "field 'userImageRl'"), R.id.user_image_rl, "field 'userImageRl'");
    target.health_files = finder.castView(finder.findRequiredView(source, R.id.health_files, "field 'health_files'"), R.id.health_files, "field 'health_files'");
    target.chat_time = finder.castView(finder.findRequiredView(source, R.id.chat_time, "field 'chat_time'"), R.id.chat_time, "field 'chat_time'");
    target.talk_start_state_text = finder.castView(finder.findRequiredView(source, R.id.talk_start_state_text, "field 'talk_start_state_text'"), R.id.talk_start_state_text, "field 'talk_start_state_text'");
  }

  /**
   * Clears every field that bind set, leaving the holder with no view references until bind runs
   * again on a row.
   */
  @Override
  public void unbind(T target) {
    target.user_isno_usun = null;
    target.user_detail = null;
    target.userIcon = null;
    target.userText = null;
    target.userTextRl = null;
    target.userIcon1 = null;
    target.userImage = null;
    target.userImageRl = null;
    target.health_files = null;
    target.chat_time = null;
    target.talk_start_state_text = null;
  }
}
