/*
 * Connects HomeBookWebActivity's annotated fields to views in a layout and releases them again.
 * The constructor looks up each id in the source view and casts it to the field's type. unbind
 * clears every field and the stored target so the views are no longer referenced.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class HomeBookWebActivity_ViewBinding<T extends HomeBookWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBookWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout, naming the field in the
    // message.
    target.statusview = Utils.findRequiredView(source, R.id.statusview, "field 'statusview'");
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.homeBreedTimeWeb = Utils.findRequiredViewAsType(source, R.id.home_breed_time_web, "field 'homeBreedTimeWeb'", WebView.class);
    target.bookCollect = Utils.findRequiredViewAsType(source, R.id.book_collect, "field 'bookCollect'", TextView.class);
    target.bookShare = Utils.findRequiredViewAsType(source, R.id.book_share, "field 'bookShare'", TextView.class);
    target.lookPdf = Utils.findRequiredViewAsType(source, R.id.look_pdf, "field 'lookPdf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.statusview = null;
    target.tvTest = null;
    target.titleview = null;
    target.homeBreedTimeWeb = null;
    target.bookCollect = null;
    target.bookShare = null;
    target.lookPdf = null;

    this.target = null;
  }
}
