/*
 * Connects the settings activity's views and clicks. bind looks up each required view in source by
 * id, casts it into the matching field on target and, for clickable views, installs a listener
 * that forwards to target.onClick. Every tap therefore ends in the one switch on view id in the
 * activity. Three ids (mine_settings_bind, mine_clear_cache, mine_quest) get only a listener and
 * no field. unbind sets the eight fields back to null and leaves the listeners installed by bind
 * on their views.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineSettingsActivity$$ViewBinder<T extends MineSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not found in source, and the description string names
   * the field or method that needed it in that error, so a layout missing any of these ids fails
   * here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mineSettingsTixing = finder.castView((View) finder.findRequiredView(source, R.id.mine_settings_tixing, "field 'mineSettingsTixing'"), R.id.mine_settings_tixing, "field 'mineSettingsTixing'");
    // The one local is reused for each clickable lookup, so each listener goes onto the same View
    // object that was just stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.mine_settings_tongzhi, "field 'mineSettingsTongzhi' and method 'onClick'");
    target.mineSettingsTongzhi = finder.castView(view, R.id.mine_settings_tongzhi, "field 'mineSettingsTongzhi'");
    // DebouncingOnClickListener drops rapid repeat taps. doClick passes the tapped view through so
    // onClick can tell the rows apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_about_ous, "field 'mineAboutOus' and method 'onClick'");
    target.mineAboutOus = finder.castView(view, R.id.mine_about_ous, "field 'mineAboutOus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineVersonNumber = finder.castView((View) finder.findRequiredView(source, R.id.mine_verson_number, "field 'mineVersonNumber'"), R.id.mine_verson_number, "field 'mineVersonNumber'");
    view = (View) finder.findRequiredView(source, R.id.mine_verson_check, "field 'mineVersonCheck' and method 'onClick'");
    target.mineVersonCheck = finder.castView(view, R.id.mine_verson_check, "field 'mineVersonCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_text_login, "field 'mineTextLogin' and method 'onClick'");
    target.mineTextLogin = finder.castView(view, R.id.mine_text_login, "field 'mineTextLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cache = finder.castView((View) finder.findRequiredView(source, R.id.cache, "field 'cache'"), R.id.cache, "field 'cache'");
    // This id is bound only for its click. The activity has no field for it, so unbind has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.mine_settings_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_clear_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_quest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind assigned; the listener-only ids have nothing to null.
   */
  @Override public void unbind(T target) {
    target.mineSettingsTixing = null;
    target.mineSettingsTongzhi = null;
    target.mineAboutOus = null;
    target.mineVersonNumber = null;
    target.mineVersonCheck = null;
    target.mineTextLogin = null;
    target.button = null;
    target.cache = null;
  }
}
