/*
 * Wires PDFV2Activity's status view, title view and PDFView fields from a layout and clears them
 * on unbind. A missing id throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFV2Activity_ViewBinding<T extends PDFV2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public PDFV2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusview = Utils.findRequiredView(source, R.id.statusview, "field 'statusview'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.statusview = null;
    target.titleview = null;
    target.pdfView = null;

    this.target = null;
  }
}
