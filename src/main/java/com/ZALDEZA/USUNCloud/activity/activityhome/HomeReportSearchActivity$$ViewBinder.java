/*
 * Binds the view with id back in a HomeReportSearchActivity so that a click calls the target's
 * no-argument onClick. The listener drops rapid repeat clicks, and unbind does nothing.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class HomeReportSearchActivity$$ViewBinder<T extends HomeReportSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
