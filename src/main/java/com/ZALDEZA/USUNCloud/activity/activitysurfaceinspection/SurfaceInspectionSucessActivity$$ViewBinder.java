/*
 * Attaches click handling to the two buttons of the confirmation screen. bind finds both ids in
 * source and routes each click through a DebouncingOnClickListener, which filters rapid repeat
 * taps, to the activity's onClick. unbind has nothing to release because no view is stored on the
 * target.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SurfaceInspectionSucessActivity$$ViewBinder<T extends SurfaceInspectionSucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_surface_inspection_sucess_1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_surface_inspection_sucess_2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
