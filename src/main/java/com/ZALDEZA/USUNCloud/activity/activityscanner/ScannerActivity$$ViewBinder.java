/*
 * Binds ScannerActivity's layout to its code: bind finds the scanner view and routes clicks on the
 * gallery button to onClick, and unbind clears the field. A missing view fails the bind.
 */
package com.ZALDEZA.USUNCloud.activity.activityscanner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity$$ViewBinder<T extends ScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.scanner_view, "field 'mScannerView'");
    view = finder.findRequiredView(source, R.id.select_bottom_take_photo, "method 'onClick'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot open the gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mScannerView = null;
  }
}
