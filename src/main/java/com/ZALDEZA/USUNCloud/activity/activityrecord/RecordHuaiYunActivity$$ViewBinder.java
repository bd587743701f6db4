/*
 * Connects the activity's layout views to its fields and its clicks to its onClick. bind looks up
 * each required view in source through the finder, casts it to the field's type and assigns it.
 * For seven views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick(view). unbind later sets the twelve fields back to null, so bind must run after
 * the layout is set and the fields must not be read after unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class RecordHuaiYunActivity$$ViewBinder<T extends RecordHuaiYunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, with the description text in
   * the message, so every id here must exist in the activity's layout; the description strings
   * serve only that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view both fills record_popu_data and gets a click forwarder; the activity later
    // sets its own listener on this view, which replaces this one.
    view = finder.findRequiredView(source, R.id.record_popu_data, "field 'record_popu_data' and method 'onClick'");
    target.record_popu_data = finder.castView(view, R.id.record_popu_data, "field 'record_popu_data'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // castView casts to whatever type the target field declares, so the layout element must be
    // that view class or the cast fails.
    target.calendarView = finder.castView(finder.findRequiredView(source, R.id.calendar, "field 'calendarView'"), R.id.calendar, "field 'calendarView'");
    target.record_beiyun_color = finder.castView(finder.findRequiredView(source, R.id.record_beiyun_color, "field 'record_beiyun_color'"), R.id.record_beiyun_color, "field 'record_beiyun_color'");
    target.record_beiyun_nodata_ll = finder.castView(finder.findRequiredView(source, R.id.record_beiyun_nodata_ll, "field 'record_beiyun_nodata_ll'"), R.id.record_beiyun_nodata_ll, "field 'record_beiyun_nodata_ll'");
    target.record_yuejingqi_time_text = finder.castView(finder.findRequiredView(source, R.id.record_yuejingqi_time_text, "field 'record_yuejingqi_time_text'"), R.id.record_yuejingqi_time_text, "field 'record_yuejingqi_time_text'");
    target.record_beiyun_switch_yuejing_come = finder.castView(finder.findRequiredView(source, R.id.record_beiyun_switch_yuejing_come, "field 'record_beiyun_switch_yuejing_come'"), R.id.record_beiyun_switch_yuejing_come, "field 'record_beiyun_switch_yuejing_come'");
    target.record_weight_text = finder.castView(finder.findRequiredView(source, R.id.record_weight_text, "field 'record_weight_text'"), R.id.record_weight_text, "field 'record_weight_text'");
    target.record_temperature_text = finder.castView(finder.findRequiredView(source, R.id.record_temperature_text, "field 'record_temperature_text'"), R.id.record_temperature_text, "field 'record_temperature_text'");
    target.record_beiyun_switch_one_house = finder.castView(finder.findRequiredView(source, R.id.record_beiyun_switch_one_house, "field 'record_beiyun_switch_one_house'"), R.id.record_beiyun_switch_one_house, "field 'record_beiyun_switch_one_house'");
    target.record_update_text = finder.castView(finder.findRequiredView(source, R.id.record_update_text, "field 'record_update_text'"), R.id.record_update_text, "field 'record_update_text'");
    target.record_beiyun_data_ll = finder.castView(finder.findRequiredView(source, R.id.record_beiyun_data_ll, "field 'record_beiyun_data_ll'"), R.id.record_beiyun_data_ll, "field 'record_beiyun_data_ll'");
    target.record_beiyun_ll = finder.castView(finder.findRequiredView(source, R.id.record_beiyun_ll, "field 'record_beiyun_ll'"), R.id.record_beiyun_ll, "field 'record_beiyun_ll'");
    // The six views from here on only get click forwarding and are not kept in fields, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_today, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_beiyun_today, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_temperature, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_diary, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_update_yuhcantime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears the twelve field references so the activity drops its views; the listeners set in bind
   * are left on the views.
   */
  @Override public void unbind(T target) {
    target.record_popu_data = null;
    target.calendarView = null;
    target.record_beiyun_color = null;
    target.record_beiyun_nodata_ll = null;
    target.record_yuejingqi_time_text = null;
    target.record_beiyun_switch_yuejing_come = null;
    target.record_weight_text = null;
    target.record_temperature_text = null;
    target.record_beiyun_switch_one_house = null;
    target.record_update_text = null;
    target.record_beiyun_data_ll = null;
    target.record_beiyun_ll = null;
  }
}
