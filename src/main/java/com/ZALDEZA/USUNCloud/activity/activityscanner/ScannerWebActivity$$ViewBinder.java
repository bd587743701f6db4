/*
 * Binds ScannerWebActivity's layout to its title, web view and empty-state panel fields. Clicks on
 * the home, back and close buttons all go to the one onClick, which tells them apart by view id.
 * Each lookup is required, so a layout lacking any of these ids fails the bind.
 */
package com.ZALDEZA.USUNCloud.activity.activityscanner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ScannerWebActivity$$ViewBinder<T extends ScannerWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.date_empty_rl, "field 'dateEmptyRl'");
    target.dateEmptyRl = finder.castView(view, R.id.date_empty_rl, "field 'dateEmptyRl'");
    view = finder.findRequiredView(source, R.id.go_home, "method 'onClick'");
    // Each button gets its own debouncing listener, but all three forward to the same target
    // method, so the switch in onClick must cover every id bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners stay attached to their views.
    target.tv_title = null;
    target.webView = null;
    target.dateEmptyRl = null;
  }
}
