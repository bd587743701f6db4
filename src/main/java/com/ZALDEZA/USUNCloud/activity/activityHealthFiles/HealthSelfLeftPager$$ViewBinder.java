/*
 * Connects the views of an inflated health-profile layout to a HealthSelfLeftPager. bind looks up
 * each required view by id, casts it to the field's declared type and stores it on the target,
 * then gives seven clickable ids listeners that forward to target.onClick. unbind later drops the
 * ten stored view references. bind must run before the target touches any of those fields, and
 * this binder and the target must agree on field names and ids.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * Generic over T so a subclass of HealthSelfLeftPager can reuse the same bindings; because each
 * assignment writes the target's fields directly from this class, those fields cannot be private.
 */
public class HealthSelfLeftPager$$ViewBinder<T extends HealthSelfLeftPager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each value is only needed until the cast or listener assignment
    // that follows it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these ids stops binding at the first gap instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.health_height_edit, "field 'healthHeightEdit'");
    // castView converts to the type of the field being assigned, so the view in the layout must
    // really be an EditText here; a mismatch is reported with the same description.
    target.healthHeightEdit = finder.castView(view, R.id.health_height_edit, "field 'healthHeightEdit'");
    view = finder.findRequiredView(source, R.id.health_weight_edit, "field 'healthWeightEdit'");
    target.healthWeightEdit = finder.castView(view, R.id.health_weight_edit, "field 'healthWeightEdit'");
    view = finder.findRequiredView(source, R.id.health_yuejing_last_text, "field 'healthYuejingLastText'");
    target.healthYuejingLastText = finder.castView(view, R.id.health_yuejing_last_text, "field 'healthYuejingLastText'");
    view = finder.findRequiredView(source, R.id.health_yuejing_pingjun_text, "field 'healthYuejingPingjunText'");
    target.healthYuejingPingjunText = finder.castView(view, R.id.health_yuejing_pingjun_text, "field 'healthYuejingPingjunText'");
    view = finder.findRequiredView(source, R.id.health_yuejing_pingjun_long_text, "field 'healthYuejingPingjunLongText'");
    target.healthYuejingPingjunLongText = finder.castView(view, R.id.health_yuejing_pingjun_long_text, "field 'healthYuejingPingjunLongText'");
    view = finder.findRequiredView(source, R.id.health_yuhcan_text, "field 'healthYuhcanText'");
    target.healthYuhcanText = finder.castView(view, R.id.health_yuhcan_text, "field 'healthYuhcanText'");
    view = finder.findRequiredView(source, R.id.health_yuchanqi_time_ll, "field 'health_yuchanqi_time_ll'");
    target.health_yuchanqi_time_ll = finder.castView(view, R.id.health_yuchanqi_time_ll, "field 'health_yuchanqi_time_ll'");
    view = finder.findRequiredView(source, R.id.health_name_edit, "field 'healthNameEdit'");
    target.healthNameEdit = finder.castView(view, R.id.health_name_edit, "field 'healthNameEdit'");
    view = finder.findRequiredView(source, R.id.health_gender_edit, "field 'healthGenderEdit'");
    target.healthGenderEdit = finder.castView(view, R.id.health_gender_edit, "field 'healthGenderEdit'");
    view = finder.findRequiredView(source, R.id.health_birthday_edit, "field 'healthBirthdayEdit'");
    target.healthBirthdayEdit = finder.castView(view, R.id.health_birthday_edit, "field 'healthBirthdayEdit'");
    // These seven views are looked up only to attach listeners and are not kept in any field; each
    // listener passes the clicked view to the single onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.health_yuejing_last, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive too quickly after the previous one, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_yuejing_pingjun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_yuejing_pingjun_long, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_yuchanqi_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_gender_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_birthday_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the ten view fields set in bind; the click listeners attached in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.healthHeightEdit = null;
    target.healthWeightEdit = null;
    target.healthYuejingLastText = null;
    target.healthYuejingPingjunText = null;
    target.healthYuejingPingjunLongText = null;
    target.healthYuhcanText = null;
    target.health_yuchanqi_time_ll = null;
    target.healthNameEdit = null;
    target.healthGenderEdit = null;
    target.healthBirthdayEdit = null;
  }
}
