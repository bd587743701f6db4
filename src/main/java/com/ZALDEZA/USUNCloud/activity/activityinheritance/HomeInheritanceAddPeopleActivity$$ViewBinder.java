/*
 * Binds the seven view fields of HomeInheritanceAddPeopleActivity from a layout source and wires
 * the gender row, birthday row and save button to its single onClick method.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class HomeInheritanceAddPeopleActivity$$ViewBinder<T extends HomeInheritanceAddPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.health_name_edit, "field 'healthNameEdit'");
    target.healthNameEdit = finder.castView(view, R.id.health_name_edit, "field 'healthNameEdit'");
    view = finder.findRequiredView(source, R.id.health_gender_text, "field 'healthGenderText'");
    target.healthGenderText = finder.castView(view, R.id.health_gender_text, "field 'healthGenderText'");
    view = finder.findRequiredView(source, R.id.health_gender, "field 'healthGender' and method 'onClick'");
    target.healthGender = finder.castView(view, R.id.health_gender, "field 'healthGender'");
    // DebouncingOnClickListener drops a rapid repeat click. Every wired view forwards to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.health_birthday_text, "field 'healthBirthdayText'");
    target.healthBirthdayText = finder.castView(view, R.id.health_birthday_text, "field 'healthBirthdayText'");
    view = finder.findRequiredView(source, R.id.health_birthday, "field 'healthBirthday' and method 'onClick'");
    target.healthBirthday = finder.castView(view, R.id.health_birthday, "field 'healthBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.health_name_sickness, "field 'healthNameSickness'");
    target.healthNameSickness = finder.castView(view, R.id.health_name_sickness, "field 'healthNameSickness'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field bound above so the activity stops holding the views; the click listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.healthNameEdit = null;
    target.healthGenderText = null;
    target.healthGender = null;
    target.healthBirthdayText = null;
    target.healthBirthday = null;
    target.healthNameSickness = null;
    target.save = null;
  }
}
