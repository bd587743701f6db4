/*
 * Connects RecordDiaryActivity's fields and click handler to its inflated layout. bind looks up
 * the list and empty-state views by id, casts them into the activity's fields and hooks the add
 * button to onClick. unbind clears those fields afterwards.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class RecordDiaryActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityrecord.RecordDiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.date_empty_rl, "field 'date_empty_rl'");
    target.date_empty_rl = finder.castView(view, R.id.date_empty_rl, "field 'date_empty_rl'");
    view = finder.findRequiredView(source, R.id.mine_my_diary_add, "method 'onClick'");
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so a double
    // tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.xListView = null;
    target.date_empty_rl = null;
  }
}
