/*
 * Binding for MyInfoActivity, created when onCreate calls ButterKnife.bind(this). The constructor
 * looks up each view in the layout by id and assigns it, cast to its type, to the activity's
 * matching @BindView field. unbind later sets those fields back to null.
 */
package com.ZALDEZA.USUNCloud.module.myinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
    /**
     * The activity whose fields are set; unbind sets it to null to mark the binding as cleared.
     */
    protected T target;

    @UiThread
    public MyInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.settingIconRight = Utils.findRequiredViewAsType(source, R.id.setting_icon_right, "field 'settingIconRight'", ImageView.class);
        target.settingUserIconImage = Utils.findRequiredViewAsType(source, R.id.setting_user_icon_image, "field 'settingUserIconImage'", ImageView.class);
        target.settingUserIcon = Utils.findRequiredViewAsType(source, R.id.setting_user_icon, "field 'settingUserIcon'", RelativeLayout.class);
        target.settingUserGenderText = Utils.findRequiredViewAsType(source, R.id.setting_user_gender_text, "field 'settingUserGenderText'", EditText.class);
        target.settingUserGender = Utils.findRequiredViewAsType(source, R.id.setting_user_gender, "field 'settingUserGender'", RelativeLayout.class);
        target.settingUserBirthdayText = Utils.findRequiredViewAsType(source, R.id.setting_user_birthday_text, "field 'settingUserBirthdayText'", TextView.class);
        target.settingUserBirthday = Utils.findRequiredViewAsType(source, R.id.setting_user_birthday, "field 'settingUserBirthday'", RelativeLayout.class);
        target.settingUserTelephoneText = Utils.findRequiredViewAsType(source, R.id.setting_user_telephone_text, "field 'settingUserTelephoneText'", TextView.class);
        target.settingUserTelephone = Utils.findRequiredViewAsType(source, R.id.setting_user_telephone, "field 'settingUserTelephone'", RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSave = null;
        target.titleview = null;
        target.settingIconRight = null;
        target.settingUserIconImage = null;
        target.settingUserIcon = null;
        target.settingUserGenderText = null;
        target.settingUserGender = null;
        target.settingUserBirthdayText = null;
        target.settingUserBirthday = null;
        target.settingUserTelephoneText = null;
        target.settingUserTelephone = null;
        target.content = null;

        // Target is cleared last so that the null check above catches any repeat call.
        this.target = null;
    }
}
