/*
 * Wires DetectionServerActivity's RadioGroup and address TextView. The address view is also given
 * a click listener that calls the activity's no-argument onClick. unbind clears both fields, but
 * the listener stays on the view.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionServerActivity$$ViewBinder<T extends DetectionServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detecton_server_rg, "field 'detectonServerRg'");
    target.detectonServerRg = finder.castView(view, R.id.detecton_server_rg, "field 'detectonServerRg'");
    // A single view is bound both as a field and as a click target. The description string names
    // both for the error message.
    view = finder.findRequiredView(source, R.id.detection_server_address, "field 'detectionServerAddress' and method 'onClick'");
    target.detectionServerAddress = finder.castView(view, R.id.detection_server_address, "field 'detectionServerAddress'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.detectonServerRg = null;
    target.detectionServerAddress = null;
  }
}
