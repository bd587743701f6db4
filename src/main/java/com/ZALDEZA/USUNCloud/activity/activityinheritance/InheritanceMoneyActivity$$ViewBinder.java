/*
 * Binds the consultation activity's view fields to views looked up by id on the given source, and
 * routes clicks on five views to the target's single onClick through debouncing listeners. bind
 * must run before the activity touches any of these fields. Every lookup is required, so a layout
 * without one of these ids fails inside bind, and the quoted description names the field or method
 * involved. unbind later nulls the fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class InheritanceMoneyActivity$$ViewBinder<T extends InheritanceMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.home_inheritance_name, "field 'homeInheritanceName'");
    target.homeInheritanceName = finder.castView(view, R.id.home_inheritance_name, "field 'homeInheritanceName'");
    view = finder.findRequiredView(source, R.id.home_inheritance_time, "field 'homeInheritanceTime'");
    target.homeInheritanceTime = finder.castView(view, R.id.home_inheritance_time, "field 'homeInheritanceTime'");
    view = finder.findRequiredView(source, R.id.home_inheritance_illness_name, "field 'homeInheritanceIllnessName'");
    target.homeInheritanceIllnessName = finder.castView(view, R.id.home_inheritance_illness_name, "field 'homeInheritanceIllnessName'");
    view = finder.findRequiredView(source, R.id.home_inheritance_renshen, "field 'homeInheritanceRenshen'");
    target.homeInheritanceRenshen = finder.castView(view, R.id.home_inheritance_renshen, "field 'homeInheritanceRenshen'");
    view = finder.findRequiredView(source, R.id.home_inheritance_des, "field 'homeInheritanceDes'");
    target.homeInheritanceDes = finder.castView(view, R.id.home_inheritance_des, "field 'homeInheritanceDes'");
    view = finder.findRequiredView(source, R.id.home_inheritance_reason, "field 'homeInheritanceReason'");
    target.homeInheritanceReason = finder.castView(view, R.id.home_inheritance_reason, "field 'homeInheritanceReason'");
    // This view is both stored in a field and given a click listener, so one lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.doctor_image_working, "field 'doctorImageWorking' and method 'onClick'");
    target.doctorImageWorking = finder.castView(view, R.id.doctor_image_working, "field 'doctorImageWorking'");
    // The debouncing listener collapses rapid repeated taps, so a double tap does not run onClick
    // twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    // These four views only get a listener and no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.home_inheritance_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_inheritance_time_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_inheritance_renshen_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_inheritance_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the nine bound fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.homeInheritanceName = null;
    target.homeInheritanceTime = null;
    target.homeInheritanceIllnessName = null;
    target.homeInheritanceRenshen = null;
    target.homeInheritanceDes = null;
    target.homeInheritanceReason = null;
    target.doctorImageWorking = null;
    target.mGridView = null;
  }
}
