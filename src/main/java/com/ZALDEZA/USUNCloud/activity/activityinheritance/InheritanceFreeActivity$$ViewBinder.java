/*
 * Binds the free-consultation screen's views to its activity: it looks up four views by id, stores
 * them in the activity's fields and attaches click listeners to four views that all forward to the
 * activity's onClick(View). One view, doctor_image_working, is both stored and clickable. unbind
 * clears the stored fields.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

public class InheritanceFreeActivity$$ViewBinder<T extends InheritanceFreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the layout has no view with this id, and the description string
    // is used in that error, so a renamed id fails at bind time rather than later.
    target.home_inheritance_name = finder.castView((View) finder.findRequiredView(source, R.id.home_inheritance_name, "field 'home_inheritance_name'"), R.id.home_inheritance_name, "field 'home_inheritance_name'");
    target.home_inheritance_input = finder.castView((View) finder.findRequiredView(source, R.id.home_inheritance_input, "field 'home_inheritance_input'"), R.id.home_inheritance_input, "field 'home_inheritance_input'");
    // The local view variable is reused for each clickable view so that the same instance that was
    // looked up gets the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.doctor_image_working, "field 'doctor_image_working' and method 'onClick'");
    target.doctor_image_working = finder.castView(view, R.id.doctor_image_working, "field 'doctor_image_working'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap on these
    // views reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGridView = finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'mGridView'"), R.id.gridview, "field 'mGridView'");
    // These three views are only clickable and have no field; the activity tells them apart by
    // v.getId().
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.home_inheritance_name = null;
    target.home_inheritance_input = null;
    target.doctor_image_working = null;
    target.mGridView = null;
  }
}
