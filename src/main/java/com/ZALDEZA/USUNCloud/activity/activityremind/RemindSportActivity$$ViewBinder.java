/*
 * Wires RemindSportActivity through ButterKnife: bind looks up the two time TextViews by id and
 * assigns them to the target's fields. It also routes clicks on both row containers to
 * target.onClick through DebouncingOnClickListener. unbind clears only the two fields.
 */
package com.ZALDEZA.USUNCloud.activity.activityremind;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class RemindSportActivity$$ViewBinder<T extends RemindSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.remind_sport_first, "field 'remindSportFirst'");
    target.remindSportFirst = finder.castView(view, R.id.remind_sport_first, "field 'remindSportFirst'");
    view = finder.findRequiredView(source, R.id.remind_sport_second, "field 'remindSportSecond'");
    target.remindSportSecond = finder.castView(view, R.id.remind_sport_second, "field 'remindSportSecond'");
    view = finder.findRequiredView(source, R.id.remind_sport_first_ll, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_sport_second_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the views; only the field references are cleared.
    target.remindSportFirst = null;
    target.remindSportSecond = null;
  }
}
