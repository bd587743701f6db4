/*
 * Binds BabyInfoActivity's ten view fields to views in its layout. The constructor looks up each
 * id in source and assigns the view, cast to the field's type, to the matching field on target.
 * ButterKnife's findRequiredViewAsType fails at once when an id is missing or the view has the
 * wrong type, so a layout that lacks any of these ids breaks binding. unbind nulls every field and
 * then the target, after which the Activity's view fields can no longer be used.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class BabyInfoActivity_ViewBinding<T extends BabyInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BabyInfoActivity_ViewBinding(T target, View source) {
        this.target = target;


        // The assignment order has no effect on the result; each lookup is independent and writes
        // one field.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.settingUserIconImage = Utils.findRequiredViewAsType(source, R.id.setting_user_icon_image, "field 'settingUserIconImage'", ImageView.class);
        target.settingUserIcon = Utils.findRequiredViewAsType(source, R.id.setting_user_icon, "field 'settingUserIcon'", RelativeLayout.class);
        target.bobyInfoName = Utils.findRequiredViewAsType(source, R.id.boby_info_name, "field 'bobyInfoName'", EditText.class);
        target.settingUserPetname = Utils.findRequiredViewAsType(source, R.id.setting_user_petname, "field 'settingUserPetname'", RelativeLayout.class);
        // bobyInfoBirthday must be a BirthDaySelectTextView in the layout, because the Activity
        // calls its show method to open the date picker.
        target.bobyInfoBirthday = Utils.findRequiredViewAsType(source, R.id.boby_info_birthday, "field 'bobyInfoBirthday'", BirthDaySelectTextView.class);
        target.bobyInfoBirthdayRl = Utils.findRequiredViewAsType(source, R.id.boby_info_birthday_rl, "field 'bobyInfoBirthdayRl'", RelativeLayout.class);
        target.bobyInfoSex = Utils.findRequiredViewAsType(source, R.id.boby_info_sex, "field 'bobyInfoSex'", TextView.class);
        target.bobyInfoSexRl = Utils.findRequiredViewAsType(source, R.id.boby_info_sex_rl, "field 'bobyInfoSexRl'", RelativeLayout.class);
        target.bobyinfoSave = Utils.findRequiredViewAsType(source, R.id.bobyinfo_save, "field 'bobyinfoSave'", TextView.class);
    }

    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleview = null;
        target.settingUserIconImage = null;
        target.settingUserIcon = null;
        target.bobyInfoName = null;
        target.settingUserPetname = null;
        target.bobyInfoBirthday = null;
        target.bobyInfoBirthdayRl = null;
        target.bobyInfoSex = null;
        target.bobyInfoSexRl = null;
        // Every field set in the constructor is cleared here; a view field added to the
        // constructor also needs a matching null assignment in this method.
        target.bobyinfoSave = null;

        // Clearing target last is what makes a repeated unbind call throw.
        this.target = null;
    }
}
