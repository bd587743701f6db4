/*
 * Binds the activity's views after its layout is inflated. bind looks up each view by id as a
 * required view, casts four of them into the activity's fields, and gives four clickable rows and
 * the save button debounced listeners that all call the activity's single onClick. unbind clears
 * the four view fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

public class HealthFilesRecordAddActivity$$ViewBinder<T extends HealthFilesRecordAddActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first looked up as required and then cast to the field's type; the string names
    // the field being bound.
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_name, "field 'homeInheritanceName'");
    target.homeInheritanceName = (TextView) finder.castView(view, R.id.home_inheritance_name, "field 'homeInheritanceName'");
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_time, "field 'homeInheritanceTime'");
    target.homeInheritanceTime = (TextView) finder.castView(view, R.id.home_inheritance_time, "field 'homeInheritanceTime'");
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_renshen, "field 'homeInheritanceRenshen'");
    target.homeInheritanceRenshen = (TextView) finder.castView(view, R.id.home_inheritance_renshen, "field 'homeInheritanceRenshen'");
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = (HomeGridView) finder.castView(view, R.id.gridview, "field 'mGridView'");
    // The three picker rows and the save button share one onClick, which tells them apart by view
    // id.
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_time_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_renshen_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.home_inheritance_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.homeInheritanceName = null;
    target.homeInheritanceTime = null;
    target.homeInheritanceRenshen = null;
    target.mGridView = null;
  }
}
