/*
 * Connects the baby settings screen's views to the activity's fields and sends submit clicks to
 * onClick. bind looks up each of the six required views by id and casts it into its field, and
 * only the submit button gets a listener. unbind clears all six fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsBobyActivity$$ViewBinder<T extends SettingsBobyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing, so each of these views must exist in the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.setting_boby_name, "field 'settingBobyName'");
        target.settingBobyName = finder.castView(view, R.id.setting_boby_name, "field 'settingBobyName'");
        view = finder.findRequiredView(source, R.id.setting_boby_birthday, "field 'settingBobyBirthday'");
        target.settingBobyBirthday = finder.castView(view, R.id.setting_boby_birthday, "field 'settingBobyBirthday'");
        view = finder.findRequiredView(source, R.id.setting_boby_boy, "field 'settingBobyBoy'");
        target.settingBobyBoy = finder.castView(view, R.id.setting_boby_boy, "field 'settingBobyBoy'");
        view = finder.findRequiredView(source, R.id.setting_boby_girl, "field 'settingBobyGirl'");
        target.settingBobyGirl = finder.castView(view, R.id.setting_boby_girl, "field 'settingBobyGirl'");
        view = finder.findRequiredView(source, R.id.setting_boby_sex, "field 'settingBobySex'");
        target.settingBobySex = finder.castView(view, R.id.setting_boby_sex, "field 'settingBobySex'");
        view = finder.findRequiredView(source, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan' and method 'onClick'");
        target.homeBreedToolsJisuan = finder.castView(view, R.id.home_breed_tools_jisuan, "field 'homeBreedToolsJisuan'");
        // The debounced listener calls the no-argument onClick, so the handler is never told which
        // view was clicked.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onClick();
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after unbinding drops the activity's references to the views.
        target.settingBobyName = null;
        target.settingBobyBirthday = null;
        target.settingBobyBoy = null;
        target.settingBobyGirl = null;
        target.settingBobySex = null;
        target.homeBreedToolsJisuan = null;
    }
}
