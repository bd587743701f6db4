/*
 * Binds MineSelfInfosActivity's seven profile widgets and seven tappable rows to their layout
 * views, in the form of ButterKnife's generated binder. bind looks up each view from source and
 * stores the widgets in the target's package-visible fields. It also routes every row tap to the
 * target's single onClick, which picks the action by view id. unbind later nulls those same seven
 * fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineSelfInfosActivity$$ViewBinder<T extends MineSelfInfosActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing one of these ids fails here, with the
   * quoted description in the error, instead of leaving a null field to fail later. castView then
   * turns the View into the field's declared ImageView or TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_user_icon_image, "field 'setting_user_icon_image'");
    target.setting_user_icon_image = finder.castView(view, R.id.setting_user_icon_image, "field 'setting_user_icon_image'");
    view = finder.findRequiredView(source, R.id.setting_user_petname_text, "field 'setting_user_petname_text'");
    target.setting_user_petname_text = finder.castView(view, R.id.setting_user_petname_text, "field 'setting_user_petname_text'");
    view = finder.findRequiredView(source, R.id.setting_user_name_text, "field 'setting_user_name_text'");
    target.setting_user_name_text = finder.castView(view, R.id.setting_user_name_text, "field 'setting_user_name_text'");
    view = finder.findRequiredView(source, R.id.setting_user_gender_text, "field 'setting_user_gender_text'");
    target.setting_user_gender_text = finder.castView(view, R.id.setting_user_gender_text, "field 'setting_user_gender_text'");
    view = finder.findRequiredView(source, R.id.setting_user_birthday_text, "field 'setting_user_birthday_text'");
    target.setting_user_birthday_text = finder.castView(view, R.id.setting_user_birthday_text, "field 'setting_user_birthday_text'");
    view = finder.findRequiredView(source, R.id.setting_user_telephone_text, "field 'setting_user_telephone_text'");
    target.setting_user_telephone_text = finder.castView(view, R.id.setting_user_telephone_text, "field 'setting_user_telephone_text'");
    view = finder.findRequiredView(source, R.id.setting_user_level_text, "field 'setting_user_level_text'");
    target.setting_user_level_text = finder.castView(view, R.id.setting_user_level_text, "field 'setting_user_level_text'");
    // From here on the ids are the row containers, not the text views above. Each row gets its own
    // listener, and all of them forward to target.onClick, so the switch on v.getId() there
    // decides what a tap does.
    view = finder.findRequiredView(source, R.id.setting_user_level, "method 'onClick'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A second tap
    // on any row, before the main thread re-enables that flag, is dropped, which keeps one burst
    // of taps from opening two screens or sending two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_selfinfo_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_user_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_user_petname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_user_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_user_gender, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_user_birthday, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the seven view fields set in bind so the target no longer points at the views; the
   * click listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.setting_user_icon_image = null;
    target.setting_user_petname_text = null;
    target.setting_user_name_text = null;
    target.setting_user_gender_text = null;
    target.setting_user_birthday_text = null;
    target.setting_user_telephone_text = null;
    target.setting_user_level_text = null;
  }
}
