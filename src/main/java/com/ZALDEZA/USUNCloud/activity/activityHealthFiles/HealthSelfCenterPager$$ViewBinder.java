/*
 * Connects a health form's views to the fields and click handler of a HealthSelfCenterPager. bind
 * runs in one pass: for each layout id it finds the view in source, casts it, and stores it in the
 * matching target field. It then attaches click listeners to eight row and button views, and each
 * listener forwards to target.onClick. unbind clears the same fields, so the target must not use
 * its views after unbind until bind runs again.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * Typed on T so the one binder can fill any HealthSelfCenterPager subclass. The field and method
 * names in the description strings must match the target's members, because they are only used to
 * describe a failed lookup or cast.
 */
public class HealthSelfCenterPager$$ViewBinder<T extends HealthSelfCenterPager> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated layout root the pager passes to ButterKnife.bind. Every lookup here is
   * required: if an id is absent from that layout, findRequiredView fails and names the field or
   * method from the description string. So a view removed from the layout must also be removed
   * from this method and from the pager. The variable view is reused for each lookup; only the
   * typed field assignments keep a reference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type. Giving an id to a widget of
    // another kind makes this step fail rather than store a wrong type.
    view = finder.findRequiredView(source, R.id.health_right_yunnumber, "field 'healthRightYunnumber'");
    target.healthRightYunnumber = finder.castView(view, R.id.health_right_yunnumber, "field 'healthRightYunnumber'");
    view = finder.findRequiredView(source, R.id.health_right_channumber, "field 'healthRightChannumber'");
    target.healthRightChannumber = finder.castView(view, R.id.health_right_channumber, "field 'healthRightChannumber'");
    view = finder.findRequiredView(source, R.id.health_right_liuchannumber, "field 'healthRightLiuchannumber'");
    target.healthRightLiuchannumber = finder.castView(view, R.id.health_right_liuchannumber, "field 'healthRightLiuchannumber'");
    view = finder.findRequiredView(source, R.id.health_right_smoke_text, "field 'healthRightSmokeText'");
    target.healthRightSmokeText = finder.castView(view, R.id.health_right_smoke_text, "field 'healthRightSmokeText'");
    view = finder.findRequiredView(source, R.id.health_right_drink_text, "field 'healthRightDrinkText'");
    target.healthRightDrinkText = finder.castView(view, R.id.health_right_drink_text, "field 'healthRightDrinkText'");
    view = finder.findRequiredView(source, R.id.health_right_eat_text, "field 'healthRightEatText'");
    target.healthRightEatText = finder.castView(view, R.id.health_right_eat_text, "field 'healthRightEatText'");
    view = finder.findRequiredView(source, R.id.health_right_sleep_text, "field 'healthRightSleepText'");
    target.healthRightSleepText = finder.castView(view, R.id.health_right_sleep_text, "field 'healthRightSleepText'");
    view = finder.findRequiredView(source, R.id.health_right_jiwang_have, "field 'healthRightJiwangHave'");
    target.healthRightJiwangHave = finder.castView(view, R.id.health_right_jiwang_have, "field 'healthRightJiwangHave'");
    view = finder.findRequiredView(source, R.id.health_right_jiwang_no, "field 'healthRightJiwangNo'");
    target.healthRightJiwangNo = finder.castView(view, R.id.health_right_jiwang_no, "field 'healthRightJiwangNo'");
    view = finder.findRequiredView(source, R.id.health_right_jiwang_rg, "field 'healthRightJiwangRg'");
    target.healthRightJiwangRg = finder.castView(view, R.id.health_right_jiwang_rg, "field 'healthRightJiwangRg'");
    view = finder.findRequiredView(source, R.id.health_right_jiwang_have_input, "field 'healthRightJiwangHaveInput'");
    target.healthRightJiwangHaveInput = finder.castView(view, R.id.health_right_jiwang_have_input, "field 'healthRightJiwangHaveInput'");
    view = finder.findRequiredView(source, R.id.health_right_guomin_have, "field 'healthRightGuominHave'");
    target.healthRightGuominHave = finder.castView(view, R.id.health_right_guomin_have, "field 'healthRightGuominHave'");
    view = finder.findRequiredView(source, R.id.health_right_guomin_no, "field 'healthRightGuominNo'");
    target.healthRightGuominNo = finder.castView(view, R.id.health_right_guomin_no, "field 'healthRightGuominNo'");
    view = finder.findRequiredView(source, R.id.health_right_guomin_rg, "field 'healthRightGuominRg'");
    target.healthRightGuominRg = finder.castView(view, R.id.health_right_guomin_rg, "field 'healthRightGuominRg'");
    view = finder.findRequiredView(source, R.id.health_right_guomin_have_input, "field 'healthRightGuominHaveInput'");
    target.healthRightGuominHaveInput = finder.castView(view, R.id.health_right_guomin_have_input, "field 'healthRightGuominHaveInput'");
    view = finder.findRequiredView(source, R.id.health_right_yaowu_have, "field 'healthRightYaoWuHave'");
    target.healthRightYaoWuHave = finder.castView(view, R.id.health_right_yaowu_have, "field 'healthRightYaoWuHave'");
    view = finder.findRequiredView(source, R.id.health_right_yaowu_no, "field 'healthRightYaoWuNo'");
    target.healthRightYaoWuNo = finder.castView(view, R.id.health_right_yaowu_no, "field 'healthRightYaoWuNo'");
    // The field name here keeps its extra letters while the id does not. Both must stay in step
    // with the pager's declaration for the assignment to compile.
    view = finder.findRequiredView(source, R.id.health_right_yaowu_rg, "field 'healthRightYaoWukeRg'");
    target.healthRightYaoWukeRg = finder.castView(view, R.id.health_right_yaowu_rg, "field 'healthRightYaoWukeRg'");
    view = finder.findRequiredView(source, R.id.health_right_yaowu_have_input, "field 'healthRightYaoWuHaveInput'");
    target.healthRightYaoWuHaveInput = finder.castView(view, R.id.health_right_yaowu_have_input, "field 'healthRightYaoWuHaveInput'");
    view = finder.findRequiredView(source, R.id.health_right_shousu_have, "field 'healthRightShousuHave'");
    target.healthRightShousuHave = finder.castView(view, R.id.health_right_shousu_have, "field 'healthRightShousuHave'");
    view = finder.findRequiredView(source, R.id.health_right_shousu_no, "field 'healthRightShousuNo'");
    target.healthRightShousuNo = finder.castView(view, R.id.health_right_shousu_no, "field 'healthRightShousuNo'");
    view = finder.findRequiredView(source, R.id.health_right_shousu_rg, "field 'healthRightShousuRg'");
    target.healthRightShousuRg = finder.castView(view, R.id.health_right_shousu_rg, "field 'healthRightShousuRg'");
    view = finder.findRequiredView(source, R.id.health_right_shousu_have_input, "field 'healthRightShousuHaveInput'");
    target.healthRightShousuHaveInput = finder.castView(view, R.id.health_right_shousu_have_input, "field 'healthRightShousuHaveInput'");
    view = finder.findRequiredView(source, R.id.health_right_yichuan_have, "field 'healthRightYichuanHave'");
    target.healthRightYichuanHave = finder.castView(view, R.id.health_right_yichuan_have, "field 'healthRightYichuanHave'");
    view = finder.findRequiredView(source, R.id.health_right_yichuan_no, "field 'healthRightYichuanNo'");
    target.healthRightYichuanNo = finder.castView(view, R.id.health_right_yichuan_no, "field 'healthRightYichuanNo'");
    // The family radio group id is paired with the yichuan buttons and input bound around it; the
    // pager treats these four views as one yes/no group with a detail field.
    view = finder.findRequiredView(source, R.id.health_right_family_rg, "field 'healthRightFamilyRg'");
    target.healthRightFamilyRg = finder.castView(view, R.id.health_right_family_rg, "field 'healthRightFamilyRg'");
    view = finder.findRequiredView(source, R.id.health_right_yichuan_have_input, "field 'healthRightYichuanHaveInput'");
    target.healthRightYichuanHaveInput = finder.castView(view, R.id.health_right_yichuan_have_input, "field 'healthRightYichuanHaveInput'");
    // Bound like the other fields; the pager attaches its own touch handling to it after binding.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // Row containers, not the number TextViews, receive the clicks, so tapping anywhere in a row
    // opens the picker. DebouncingOnClickListener drops a second click that arrives before the
    // first one is handled, so a double tap does not open two dialogs or post twice.
    view = finder.findRequiredView(source, R.id.health_right_yunnumber_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the clicked view; the target's onClick switches on its id to choose the action.
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.health_right_channumber_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.health_right_liuchannumber_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The four lifestyle rows forward to the same onClick; each row id selects which text field
    // receives the yes/no answer.
    view = finder.findRequiredView(source, R.id.health_right_smoke, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.health_right_drink, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.health_right_eat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.health_right_sleep, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The save button goes through the same debounced path, so rapid taps produce one save request
    // per handled click.
    view = finder.findRequiredView(source, R.id.health_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay on their
   * views, which are released along with the layout.
   */
  @Override public void unbind(T target) {
    target.healthRightYunnumber = null;
    target.healthRightChannumber = null;
    target.healthRightLiuchannumber = null;
    target.healthRightSmokeText = null;
    target.healthRightDrinkText = null;
    target.healthRightEatText = null;
    target.healthRightSleepText = null;
    target.healthRightJiwangHave = null;
    target.healthRightJiwangNo = null;
    target.healthRightJiwangRg = null;
    target.healthRightJiwangHaveInput = null;
    target.healthRightGuominHave = null;
    target.healthRightGuominNo = null;
    target.healthRightGuominRg = null;
    target.healthRightGuominHaveInput = null;
    target.healthRightYaoWuHave = null;
    target.healthRightYaoWuNo = null;
    target.healthRightYaoWukeRg = null;
    target.healthRightYaoWuHaveInput = null;
    target.healthRightShousuHave = null;
    target.healthRightShousuNo = null;
    target.healthRightShousuRg = null;
    target.healthRightShousuHaveInput = null;
    target.healthRightYichuanHave = null;
    target.healthRightYichuanNo = null;
    target.healthRightFamilyRg = null;
    target.healthRightYichuanHaveInput = null;
    target.ll = null;
  }
}
