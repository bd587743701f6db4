/*
 * Connects the views of the baby info screen to the activity's fields and sends their clicks to
 * its single onClick handler. bind looks up each view by id in the source, casts it to the field's
 * widget type and assigns it. Five views get a DebouncingOnClickListener that forwards to
 * target.onClick, so taps are debounced before they reach the activity. unbind then drops the
 * seven field references so the activity stops holding those views.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineBobyInfoActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitymine.MineBobyInfoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails when the id is missing from the layout, and the description string
     * names the field or method in that failure. Every listed view must therefore exist in the
     * inflated layout.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every view that needs both a field cast and a click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.boby_info_name, "field 'bobyInfoName' and method 'onClick'");
        target.bobyInfoName = (EditText) finder.castView(view, R.id.boby_info_name, "field 'bobyInfoName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {

                target.onClick(v);
            }
        });

        // Birthday and sex labels get no listener here; their clicks arrive through the
        // boby_info_birthday_rl and boby_info_sex_rl views bound below.
        target.bobyInfoBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.boby_info_birthday, "field 'bobyInfoBirthday'"), R.id.boby_info_birthday, "field 'bobyInfoBirthday'");
        target.bobyInfoSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.boby_info_sex, "field 'bobyInfoSex'"), R.id.boby_info_sex, "field 'bobyInfoSex'");

        view = (View) finder.findRequiredView(source, R.id.boby_info_birthday_rl, "field 'bobyInfoBirthdayRl' and method 'onClick'");
        target.bobyInfoBirthdayRl = (RelativeLayout) finder.castView(view, R.id.boby_info_birthday_rl, "field 'bobyInfoBirthdayRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {

                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.bobyinfo_save, "field 'bobyinfoSave' and method 'onClick'");
        target.bobyinfoSave = (TextView) finder.castView(view, R.id.bobyinfo_save, "field 'bobyinfoSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {

                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.boby_info_sex_rl, "field 'bobyInfoSexRl' and method 'onClick'");
        target.bobyInfoSexRl = (RelativeLayout) finder.castView(view, R.id.boby_info_sex_rl, "field 'bobyInfoSexRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {

                target.onClick(v);
            }
        });

        // The icon image is bound only as a field, while taps are taken on the separate
        // setting_user_icon view, which gets a listener but no field.
        target.setting_user_icon_image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.setting_user_icon_image, "field 'setting_user_icon_image'"), R.id.setting_user_icon_image, "field 'setting_user_icon_image'");

        view = (View) finder.findRequiredView(source, R.id.setting_user_icon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners set in bind stay on their
     * views.
     */
    public void unbind(T target) {

        target.bobyInfoName = null;
        target.bobyInfoBirthday = null;
        target.bobyInfoSex = null;
        target.bobyInfoBirthdayRl = null;
        target.bobyinfoSave = null;
        target.bobyInfoSexRl = null;
        target.setting_user_icon_image = null;
    }

}
