/*
 * Connects the chat screen's layout to its activity: bind looks up each view by resource id,
 * stores it in the matching field of the target activity and attaches click listeners, and unbind
 * clears those fields again. Every lookup is required, so the layout must hold each id before bind
 * runs, or binding stops with an error naming the field or method. Each listener forwards to the
 * single target.onClick, so that method must tell the views apart by their id. bind must run after
 * the activity's content view is set, and the fields stay null before bind and after unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * The type bound T is the activity or a subclass of it, and every field written here must stay
 * reachable from this package, because the binder assigns the fields directly rather than through
 * setters.
 */
public class PatientTalkDoctorDetailActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message when the id is missing, so it names both
    // the field and the method that depend on this view.
    view = finder.findRequiredView(source, R.id.doctor_pingjia, "field 'pinjia' and method 'onClick'");
    target.pinjia = finder.castView(view, R.id.doctor_pingjia, "field 'pinjia'");
    // The listener forwards the clicked view itself, so onClick receives the evaluation button
    // here and must branch on its id. The debouncing base class drops a click that arrives before
    // the main thread has processed the previous click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // A view without a handler is found and cast in one expression, and the cast target is taken
    // from the declared type of the field.
    target.doctor_tuikuan_text = finder.castView(finder.findRequiredView(source, R.id.doctor_tuikuan_text, "field 'doctor_tuikuan_text'"), R.id.doctor_tuikuan_text, "field 'doctor_tuikuan_text'");
    view = finder.findRequiredView(source, R.id.doctor_tuikuan, "field 'doctor_tuikuan' and method 'onClick'");
    target.doctor_tuikuan = finder.castView(view, R.id.doctor_tuikuan, "field 'doctor_tuikuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.doctor_icon = finder.castView(finder.findRequiredView(source, R.id.doctor_icon, "field 'doctor_icon'"), R.id.doctor_icon, "field 'doctor_icon'");
    target.home_inheritance_detail_name = finder.castView(finder.findRequiredView(source, R.id.home_inheritance_detail_name, "field 'home_inheritance_detail_name'"), R.id.home_inheritance_detail_name, "field 'home_inheritance_detail_name'");
    target.home_inheritance_detail_keshi = finder.castView(finder.findRequiredView(source, R.id.home_inheritance_detail_keshi, "field 'home_inheritance_detail_keshi'"), R.id.home_inheritance_detail_keshi, "field 'home_inheritance_detail_keshi'");
    target.doctor_zhicheng = finder.castView(finder.findRequiredView(source, R.id.doctor_zhicheng, "field 'doctor_zhicheng'"), R.id.doctor_zhicheng, "field 'doctor_zhicheng'");
    target.doctor_detail = finder.castView(finder.findRequiredView(source, R.id.doctor_detail, "field 'doctor_detail'"), R.id.doctor_detail, "field 'doctor_detail'");
    // The field name and the id differ here: the list field is filled from message_chat_listview,
    // so renaming either one means changing this line.
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.message_chat_listview, "field 'mListView'"), R.id.message_chat_listview, "field 'mListView'");
    target.patient_time = finder.castView(finder.findRequiredView(source, R.id.patient_time, "field 'patient_time'"), R.id.patient_time, "field 'patient_time'");
    view = finder.findRequiredView(source, R.id.patient_talk_restart, "field 'patient_talk_restart' and method 'onClick'");
    target.patient_talk_restart = finder.castView(view, R.id.patient_talk_restart, "field 'patient_talk_restart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.friends_share_inputtext = finder.castView(finder.findRequiredView(source, R.id.friends_share_inputtext, "field 'friends_share_inputtext'"), R.id.friends_share_inputtext, "field 'friends_share_inputtext'");
    // mAudioRecorderButton comes from id_recorder_button. A view of the wrong type under that id
    // fails in castView rather than later in the activity.
    target.mAudioRecorderButton = finder.castView(finder.findRequiredView(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'"), R.id.id_recorder_button, "field 'mAudioRecorderButton'");
    view = finder.findRequiredView(source, R.id.send_sms, "field 'send_sms' and method 'onClick'");
    target.send_sms = finder.castView(view, R.id.send_sms, "field 'send_sms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.imageView_select = finder.castView(finder.findRequiredView(source, R.id.imageView_select, "field 'imageView_select'"), R.id.imageView_select, "field 'imageView_select'");
    target.emoji_container = finder.castView(finder.findRequiredView(source, R.id.emoji_container, "field 'emoji_container'"), R.id.emoji_container, "field 'emoji_container'");
    target.patient_talk_bottom_rl = finder.castView(finder.findRequiredView(source, R.id.patient_talk_bottom_rl, "field 'patient_talk_bottom_rl'"), R.id.patient_talk_bottom_rl, "field 'patient_talk_bottom_rl'");
    target.patient_talk_bg = finder.castView(finder.findRequiredView(source, R.id.patient_talk_bg, "field 'patient_talk_bg'"), R.id.patient_talk_bg, "field 'patient_talk_bg'");
    target.doctor_no_usun = finder.castView(finder.findRequiredView(source, R.id.doctor_no_usun, "field 'doctor_no_usun'"), R.id.doctor_no_usun, "field 'doctor_no_usun'");
    target.select_bottom_ll = finder.castView(finder.findRequiredView(source, R.id.select_bottom_ll, "field 'select_bottom_ll'"), R.id.select_bottom_ll, "field 'select_bottom_ll'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.patient_talk_clock = finder.castView(finder.findRequiredView(source, R.id.patient_talk_clock, "field 'patient_talk_clock'"), R.id.patient_talk_clock, "field 'patient_talk_clock'");
    // The view under this id gets only a listener and is never stored in a field, so unbind has
    // nothing to clear for it, and its listener still points at the target after unbinding.
    view = finder.findRequiredView(source, R.id.select_bottom_pack_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // Like the photo-pack view above, this view only forwards its click to onClick and has no
    // field.
    view = finder.findRequiredView(source, R.id.select_bottom_take_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls exactly the 23 fields that bind assigned, so code running after unbind must check for
   * null before it touches a view. Listeners set in bind are not removed, and they keep a
   * reference to the target through the captured final parameter.
   */
  @Override
  public void unbind(T target) {
    target.pinjia = null;
    target.doctor_tuikuan_text = null;
    target.doctor_tuikuan = null;
    target.doctor_icon = null;
    target.home_inheritance_detail_name = null;
    target.home_inheritance_detail_keshi = null;
    target.doctor_zhicheng = null;
    target.doctor_detail = null;
    target.mListView = null;
    target.patient_time = null;
    target.patient_talk_restart = null;
    target.friends_share_inputtext = null;
    target.mAudioRecorderButton = null;
    target.send_sms = null;
    target.imageView_select = null;
    target.emoji_container = null;
    target.patient_talk_bottom_rl = null;
    target.patient_talk_bg = null;
    target.doctor_no_usun = null;
    target.select_bottom_ll = null;
    target.checkbox = null;
    target.tv_title = null;
    target.patient_talk_clock = null;
  }
}
