/*
 * Connects a HealthSelfRightPager to its inflated layout. bind looks up the required list view and
 * stores it in the target's listview field. It then puts a debouncing click listener on the add
 * button that calls target.onClick(). unbind only clears listview and leaves the button listener
 * in place.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class HealthSelfRightPager$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthSelfRightPager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.add_chanjian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
