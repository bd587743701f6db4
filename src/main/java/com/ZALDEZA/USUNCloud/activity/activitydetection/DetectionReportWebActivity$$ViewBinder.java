/*
 * Wires DetectionReportWebActivity's webview field and sends taps on back and back_close to its
 * onClick. unbind clears only the webview field. The click listeners stay on their views.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionReportWebActivity$$ViewBinder<T extends DetectionReportWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    // Both buttons share a single onClick, which tells them apart by view id.
    // DebouncingOnClickListener filters out rapid repeated taps, so a double tap does not go back
    // twice.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_close, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
