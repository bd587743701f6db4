/*
 * Wires DetectionReportAllActivity's recyclerView field to the view with id recyclerView through
 * the ButterKnife finder, and sets it back to null on unbind. findRequiredView throws when the
 * source has no view with that id, so the layout must contain it.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class DetectionReportAllActivity$$ViewBinder<T extends DetectionReportAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
