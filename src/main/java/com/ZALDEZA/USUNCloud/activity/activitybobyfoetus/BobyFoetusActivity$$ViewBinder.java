/*
 * Connects the activity's view fields and click handling to views found in the layout by id, and
 * clears those fields again on unbind. bind fills eight fields through findRequiredView plus
 * castView. It attaches a debouncing listener that forwards to target.onClick on six views, three
 * of which are never stored as fields. unbind nulls the same eight fields, so the activity keeps
 * no view references afterwards. Every lookup is required, so bind can only succeed once the
 * activity's layout containing all nine ids is in place.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class BobyFoetusActivity$$ViewBinder<T extends BobyFoetusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type, so the failure names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.boby_foetus_click_num, "field 'bobyFoetusClickNum'");
    target.bobyFoetusClickNum = finder.<TextView>castView(view, R.id.boby_foetus_click_num, "field 'bobyFoetusClickNum'");
    view = finder.findRequiredView(source, R.id.boby_foetus_click_use_num, "field 'bobyFoetusClickUseNum'");
    target.bobyFoetusClickUseNum = finder.<TextView>castView(view, R.id.boby_foetus_click_use_num, "field 'bobyFoetusClickUseNum'");
    view = finder.findRequiredView(source, R.id.boby_foetus_click_start, "field 'bobyFoetusClickStart'");
    target.bobyFoetusClickStart = finder.<TextView>castView(view, R.id.boby_foetus_click_start, "field 'bobyFoetusClickStart'");
    view = finder.findRequiredView(source, R.id.boby_foetus_click_end, "field 'bobyFoetusClickEnd' and method 'onClick'");
    target.bobyFoetusClickEnd = finder.<TextView>castView(view, R.id.boby_foetus_click_end, "field 'bobyFoetusClickEnd'");
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.boby_foetus_click_time, "field 'bobyFoetusClickTime'");
    target.bobyFoetusClickTime = finder.<TextView>castView(view, R.id.boby_foetus_click_time, "field 'bobyFoetusClickTime'");
    view = finder.findRequiredView(source, R.id.boby_foetus_click_time_ll, "field 'bobyFoetusClickTimeLl'");
    target.bobyFoetusClickTimeLl = finder.<LinearLayout>castView(view, R.id.boby_foetus_click_time_ll, "field 'bobyFoetusClickTimeLl'");
    view = finder.findRequiredView(source, R.id.boby_foetus_click_rl, "field 'bobyFoetusClickRl' and method 'onClick'");
    target.bobyFoetusClickRl = finder.<RelativeLayout>castView(view, R.id.boby_foetus_click_rl, "field 'bobyFoetusClickRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.boby_foetus_login, "field 'boby_foetus_login' and method 'onClick'");
    target.boby_foetus_login = finder.<TextView>castView(view, R.id.boby_foetus_login, "field 'boby_foetus_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remind, info and record views are only click targets: the activity has no field for
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.boby_foetus_remind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.boby_foetus_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.boby_foetus_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the activity's references are cleared; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.bobyFoetusClickNum = null;
    target.bobyFoetusClickUseNum = null;
    target.bobyFoetusClickStart = null;
    target.bobyFoetusClickEnd = null;
    target.bobyFoetusClickTime = null;
    target.bobyFoetusClickTimeLl = null;
    target.bobyFoetusClickRl = null;
    target.boby_foetus_login = null;
  }
}
