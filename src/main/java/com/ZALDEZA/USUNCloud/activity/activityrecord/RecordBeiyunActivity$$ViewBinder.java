/*
 * Binds the views of RecordBeiyunActivity's layout to the activity's fields and sends eight of the
 * clickable views to the activity's single onClick method. bind looks up each id in `source`
 * through the ButterKnife Finder, casts the view to the field's declared type and stores it on
 * `target`, and for click views attaches a debouncing listener that calls target.onClick. unbind
 * sets to null each of the 17 fields that bind assigned. The listeners stay on the views.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Takes T as any RecordBeiyunActivity, so the same binder can fill a subclass. The binder keeps no
 * state of its own: everything it writes goes onto `target`.
 */
public class RecordBeiyunActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityrecord.RecordBeiyunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field is assigned from `view` directly after its
    // own findRequiredView call, so the order of each lookup/cast pair matters.
    View view;
    // findRequiredView fails when the id is absent from `source`. The quoted description only
    // names the field in that failure message. castView fails the same way when the view is not a
    // TextView.
    view = finder.findRequiredView(source, R.id.record_yuejingqi_time, "field 'record_yuejingqi_time'");
    target.record_yuejingqi_time = (TextView) finder.castView(view, R.id.record_yuejingqi_time, "field 'record_yuejingqi_time'");
    view = finder.findRequiredView(source, R.id.record_yuejingqi_time_zhouqi, "field 'record_yuejingqi_time_zhouqi'");
    target.record_yuejingqi_time_zhouqi = (TextView) finder.castView(view, R.id.record_yuejingqi_time_zhouqi, "field 'record_yuejingqi_time_zhouqi'");
    // The description names both the field and the method, because this view is stored on the
    // activity and also forwards its clicks.
    view = finder.findRequiredView(source, R.id.record_popu_data, "field 'record_popu_data' and method 'onClick'");
    target.record_popu_data = (ImageView) finder.castView(view, R.id.record_popu_data, "field 'record_popu_data'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been let through on the main thread, so a double tap runs target.onClick once. The same
    // wrapper is used for all eight click views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_yuejing_come_or_go, "field 'record_yuejing_come_or_go'");
    target.record_yuejing_come_or_go = (TextView) finder.castView(view, R.id.record_yuejing_come_or_go, "field 'record_yuejing_come_or_go'");
    view = finder.findRequiredView(source, R.id.record_beiyun_switch_yuejing_come, "field 'record_beiyun_switch_yuejing_come' and method 'onClick'");
    target.record_beiyun_switch_yuejing_come = (SwitchButton) finder.castView(view, R.id.record_beiyun_switch_yuejing_come, "field 'record_beiyun_switch_yuejing_come'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_weight_text, "field 'record_weight_text'");
    target.record_weight_text = (TextView) finder.castView(view, R.id.record_weight_text, "field 'record_weight_text'");
    view = finder.findRequiredView(source, R.id.record_temperature_text, "field 'record_temperature_text'");
    target.record_temperature_text = (TextView) finder.castView(view, R.id.record_temperature_text, "field 'record_temperature_text'");
    // This switch is bound as a field only, with no click forwarding here. Its click handling
    // comes from the activity's bindHouseSwitch.
    view = finder.findRequiredView(source, R.id.record_beiyun_switch_one_house, "field 'record_beiyun_switch_one_house'");
    target.record_beiyun_switch_one_house = (SwitchButton) finder.castView(view, R.id.record_beiyun_switch_one_house, "field 'record_beiyun_switch_one_house'");
    // CollapseCalendarView is named without an import, so it resolves from this package.
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendarView'");
    target.calendarView = (CollapseCalendarView) finder.castView(view, R.id.calendar, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.record_beiyun_color, "field 'record_beiyun_color'");
    target.record_beiyun_color = (LinearLayout) finder.castView(view, R.id.record_beiyun_color, "field 'record_beiyun_color'");
    view = finder.findRequiredView(source, R.id.record_beiyun_nodata_ll, "field 'record_beiyun_nodata_ll'");
    target.record_beiyun_nodata_ll = (LinearLayout) finder.castView(view, R.id.record_beiyun_nodata_ll, "field 'record_beiyun_nodata_ll'");
    view = finder.findRequiredView(source, R.id.record_beiyun_data_ll, "field 'record_beiyun_data_ll'");
    target.record_beiyun_data_ll = (LinearLayout) finder.castView(view, R.id.record_beiyun_data_ll, "field 'record_beiyun_data_ll'");
    view = finder.findRequiredView(source, R.id.record_beiyun_ll, "field 'record_beiyun_ll'");
    target.record_beiyun_ll = (LinearLayout) finder.castView(view, R.id.record_beiyun_ll, "field 'record_beiyun_ll'");
    view = finder.findRequiredView(source, R.id.select_time_textView, "field 'select_time_textView'");
    target.select_time_textView = (TextView) finder.castView(view, R.id.select_time_textView, "field 'select_time_textView'");
    view = finder.findRequiredView(source, R.id.record_boby_chanhou, "field 'record_boby_chanhou'");
    target.record_boby_chanhou = (LinearLayout) finder.castView(view, R.id.record_boby_chanhou, "field 'record_boby_chanhou'");
    view = finder.findRequiredView(source, R.id.record_yuejingqi, "field 'record_yuejingqi'");
    target.record_yuejingqi = (LinearLayout) finder.castView(view, R.id.record_yuejingqi, "field 'record_yuejingqi'");
    view = finder.findRequiredView(source, R.id.record_huaiyun, "field 'record_huaiyun' and method 'onClick'");
    target.record_huaiyun = (LinearLayout) finder.castView(view, R.id.record_huaiyun, "field 'record_huaiyun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are bound for clicks only. They get no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_today, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_beiyun_today, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_temperature, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_diary, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity stops holding the
   * views. The click listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.record_yuejingqi_time = null;
    target.record_yuejingqi_time_zhouqi = null;
    target.record_popu_data = null;
    target.record_yuejing_come_or_go = null;
    target.record_beiyun_switch_yuejing_come = null;
    target.record_weight_text = null;
    target.record_temperature_text = null;
    target.record_beiyun_switch_one_house = null;
    target.calendarView = null;
    target.record_beiyun_color = null;
    target.record_beiyun_nodata_ll = null;
    target.record_beiyun_data_ll = null;
    target.record_beiyun_ll = null;
    target.select_time_textView = null;
    target.record_boby_chanhou = null;
    target.record_yuejingqi = null;
    target.record_huaiyun = null;
  }
}
