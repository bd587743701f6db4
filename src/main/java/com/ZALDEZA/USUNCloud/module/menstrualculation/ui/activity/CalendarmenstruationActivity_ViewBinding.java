/*
 * Binds the calendar screen's views into the activity's fields by looking each one up by resource
 * id in the inflated root view, and clears them again on unbind. The constructor must run after
 * the layout is set, because Utils.findRequiredViewAsType throws when an id is missing or the view
 * has another type. Only one unbind is allowed per binding: the first one nulls the target, and a
 * second one throws.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.CalendarmenstruationView;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.MenstruationView;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view.TextCircleView;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.CycleWheelView;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.haibin.calendarview.CalendarView;

public class CalendarmenstruationActivity_ViewBinding<T extends CalendarmenstruationActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. Null means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public CalendarmenstruationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description only feeds the error message. Here id iv_today fills the
    // TextCircleView field tvToDay.
    target.tvToDay = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'tvToDay'", TextCircleView.class);
    target.ivChart = Utils.findRequiredViewAsType(source, R.id.iv_chart, "field 'ivChart'", ImageView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    // Two fields differ only by case. calendarView is the library CalendarView and calendarview is
    // the CalendarmenstruationView, and each is read from its own id.
    target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarmenstruationView.class);
    target.pregantview = Utils.findRequiredViewAsType(source, R.id.pregantview, "field 'pregantview'", LinearLayout.class);
    target.menstruationview = Utils.findRequiredViewAsType(source, R.id.menstruationview, "field 'menstruationview'", MenstruationView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The id cycleWheelView1 fills the field cycleWheelView, so renaming either side must keep
    // this pair in step.
    target.cycleWheelView = Utils.findRequiredViewAsType(source, R.id.cycleWheelView1, "field 'cycleWheelView'", CycleWheelView.class);
    target. tv_ok = Utils.findRequiredViewAsType(source, R. id. tv_ok, "field 'tv_ok'", TextView.class);
    target. tv_cancel = Utils.findRequiredViewAsType(source, R. id. tv_cancel, "field 'tv_cancel'", TextView.class);
    target. rlCycleWheelView = Utils.findRequiredViewAsType(source, R. id. rl_cycleWheelView, "field 'rlCycleWheelView'", RelativeLayout.class);
    target. btnComing = Utils.findRequiredViewAsType(source, R. id. btn_coming, "field 'btnComing'", Button.class);
    target. llComingDay = Utils.findRequiredViewAsType(source, R. id. ll_comingDay, "field 'llComingDay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException, so views are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToDay = null;
    target.ivChart = null;
    target.titleview = null;
    target.calendarView = null;
    target.calendarview = null;
    target.pregantview = null;
    target.menstruationview = null;
    target.tv_title = null;
    target.cycleWheelView = null;
    target. tv_ok = null;
    target. tv_cancel = null;
    target. rlCycleWheelView = null;
    target. btnComing = null;
    target. llComingDay = null;

    // Nulling the target last is what makes the guard above trip on any later call.
    this.target = null;
  }
}
