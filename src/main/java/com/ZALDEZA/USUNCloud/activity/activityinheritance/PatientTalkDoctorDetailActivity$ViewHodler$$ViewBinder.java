/*
 * Fills the chat message holder with the views for both sides of a conversation row: bind finds
 * and casts twenty-two views by id inside source, and unbind nulls the same fields. Because every
 * lookup is required, the row layout used with this holder must contain the views for both sides,
 * including the voice and state-text views, even when only one side is shown. No click listeners
 * are attached here, so any clicks on a row have to be wired by the holder's users.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class PatientTalkDoctorDetailActivity$ViewHodler$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity.ViewHodler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The fields come in from/to pairs, such as fromContainer and toContainer, so both sides of a
    // message can be toggled on the same holder.
    target.fromContainer = finder.castView(finder.findRequiredView(source, R.id.chart_from_container, "field 'fromContainer'"), R.id.chart_from_container, "field 'fromContainer'");
    target.toContainer = finder.castView(finder.findRequiredView(source, R.id.chart_to_container, "field 'toContainer'"), R.id.chart_to_container, "field 'toContainer'");
    target.fromContent = finder.castView(finder.findRequiredView(source, R.id.chatfrom_content, "field 'fromContent'"), R.id.chatfrom_content, "field 'fromContent'");
    target.toContent = finder.castView(finder.findRequiredView(source, R.id.chatto_content, "field 'toContent'"), R.id.chatto_content, "field 'toContent'");
    // The time field reads the view with id chat_time, which is the same id the title holder binds
    // as chat_time, so both row layouts use that id.
    target.time = finder.castView(finder.findRequiredView(source, R.id.chat_time, "field 'time'"), R.id.chat_time, "field 'time'");
    // The field named loding is filled from the id loading, and the spelling is kept as it stands
    // here.
    target.loding = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loding'"), R.id.loading, "field 'loding'");
    target.fromIcon = finder.castView(finder.findRequiredView(source, R.id.chatfrom_icon, "field 'fromIcon'"), R.id.chatfrom_icon, "field 'fromIcon'");
    target.toIcon = finder.castView(finder.findRequiredView(source, R.id.chatto_icon, "field 'toIcon'"), R.id.chatto_icon, "field 'toIcon'");
    target.imageView_right = finder.castView(finder.findRequiredView(source, R.id.imageView_right, "field 'imageView_right'"), R.id.imageView_right, "field 'imageView_right'");
    target.imageView_left = finder.castView(finder.findRequiredView(source, R.id.imageView_left, "field 'imageView_left'"), R.id.imageView_left, "field 'imageView_left'");
    target.chatto_content_error = finder.castView(finder.findRequiredView(source, R.id.chatto_content_error, "field 'chatto_content_error'"), R.id.chatto_content_error, "field 'chatto_content_error'");
    target.chatto_content_voice_ll = finder.castView(finder.findRequiredView(source, R.id.chatto_content_voice_ll, "field 'chatto_content_voice_ll'"), R.id.chatto_content_voice_ll, "field 'chatto_content_voice_ll'");
    target.chatto_content_voice_time = finder.castView(finder.findRequiredView(source, R.id.chatto_content_voice_time, "field 'chatto_content_voice_time'"), R.id.chatto_content_voice_time, "field 'chatto_content_voice_time'");
    target.chatto_content_voice_length = finder.castView(finder.findRequiredView(source, R.id.chatto_content_voice_length, "field 'chatto_content_voice_length'"), R.id.chatto_content_voice_length, "field 'chatto_content_voice_length'");
    // Uses no castView, so the field is typed as a plain View and any view type under this id is
    // accepted without a cast check.
    target.chatto_content_voice_anim = finder.findRequiredView(source, R.id.chatto_content_voice_anim, "field 'chatto_content_voice_anim'");
    target.chatfrom_content_voice_ll = finder.castView(finder.findRequiredView(source, R.id.chatfrom_content_voice_ll, "field 'chatfrom_content_voice_ll'"), R.id.chatfrom_content_voice_ll, "field 'chatfrom_content_voice_ll'");
    target.chatfrom_content_voice_time = finder.castView(finder.findRequiredView(source, R.id.chatfrom_content_voice_time, "field 'chatfrom_content_voice_time'"), R.id.chatfrom_content_voice_time, "field 'chatfrom_content_voice_time'");
    target.chatfrom_content_voice_length = finder.castView(finder.findRequiredView(source, R.id.chatfrom_content_voice_length, "field 'chatfrom_content_voice_length'"), R.id.chatfrom_content_voice_length, "field 'chatfrom_content_voice_length'");
    // Like the outgoing animation view, this one is stored without a cast, so its field has to be
    // declared as View.
    target.chatfrom_content_voice_anim = finder.findRequiredView(source, R.id.chatfrom_content_voice_anim, "field 'chatfrom_content_voice_anim'");
    target.talk_start_state_text = finder.castView(finder.findRequiredView(source, R.id.talk_start_state_text, "field 'talk_start_state_text'"), R.id.talk_start_state_text, "field 'talk_start_state_text'");
    target.talk_end_state_text = finder.castView(finder.findRequiredView(source, R.id.talk_end_state_text, "field 'talk_end_state_text'"), R.id.talk_end_state_text, "field 'talk_end_state_text'");
    target.talk_start_end_state_text = finder.castView(finder.findRequiredView(source, R.id.talk_start_end_state_text, "field 'talk_start_end_state_text'"), R.id.talk_start_end_state_text, "field 'talk_start_end_state_text'");
  }

  /**
   * Nulls all twenty-two fields that bind assigned, so a recycled holder must be bound again
   * before any field is read.
   */
  @Override
  public void unbind(T target) {
    target.fromContainer = null;
    target.toContainer = null;
    target.fromContent = null;
    target.toContent = null;
    target.time = null;
    target.loding = null;
    target.fromIcon = null;
    target.toIcon = null;
    target.imageView_right = null;
    target.imageView_left = null;
    target.chatto_content_error = null;
    target.chatto_content_voice_ll = null;
    target.chatto_content_voice_time = null;
    target.chatto_content_voice_length = null;
    target.chatto_content_voice_anim = null;
    target.chatfrom_content_voice_ll = null;
    target.chatfrom_content_voice_time = null;
    target.chatfrom_content_voice_length = null;
    target.chatfrom_content_voice_anim = null;
    target.talk_start_state_text = null;
    target.talk_end_state_text = null;
    target.talk_start_end_state_text = null;
  }
}
