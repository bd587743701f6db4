/*
 * Connects the inheritance profile editing activity's fields to its layout views and routes four
 * clickable views to its onClick method. bind runs first: it looks up seven TextView references
 * and one ImageView by resource id, stores them on the target, and attaches a click listener to
 * the name, gender, birthday and save views. unbind later clears only the stored view fields. Both
 * methods work on the same target instance, and the fields they assign are the package-visible
 * ones on the activity.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * The type parameter lets a subclass of the activity be bound with the same field assignments.
 */
public class InheritanceUpadataSelfActivity$$ViewBinder<T extends InheritanceUpadataSelfActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description if the layout lacks the id, and
        // castView checks that the found view matches the declared widget type before it is
        // stored.
        target.title = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field \'title\'"), R.id.title, "field \'title\'");
        target.setting_user_petname_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_petname_text, "field \'setting_user_petname_text\'"), R.id.setting_user_petname_text, "field \'setting_user_petname_text\'");
        target.setting_user_name_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_name_text, "field \'setting_user_name_text\'"), R.id.setting_user_name_text, "field \'setting_user_name_text\'");
        target.setting_user_gender_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_gender_text, "field \'setting_user_gender_text\'"), R.id.setting_user_gender_text, "field \'setting_user_gender_text\'");
        target.setting_user_birthday_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_birthday_text, "field \'setting_user_birthday_text\'"), R.id.setting_user_birthday_text, "field \'setting_user_birthday_text\'");
        target.setting_user_telephone_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_telephone_text, "field \'setting_user_telephone_text\'"), R.id.setting_user_telephone_text, "field \'setting_user_telephone_text\'");
        target.setting_user_email_text = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_email_text, "field \'setting_user_email_text\'"), R.id.setting_user_email_text, "field \'setting_user_email_text\'");
        target.setting_user_icon_image = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.setting_user_icon_image, "field \'setting_user_icon_image\'"), R.id.setting_user_icon_image, "field \'setting_user_icon_image\'");
        ((View)finder.findRequiredView(source, R.id.setting_user_name, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            // Each of the four listeners has the same shape: the debouncing base class drops a
            // click that arrives while an earlier one is still pending, then passes the view on so
            // onClick can switch on its id.
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.setting_user_gender, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.setting_user_birthday, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View)finder.findRequiredView(source, R.id.mine_selfinfo_save, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The save view goes through the same onClick, where its id selects the save
                // branch.
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the eight view fields releases the activity's references to its views; the
        // click listeners set in bind stay attached to the views.
        target.title = null;
        target.setting_user_petname_text = null;
        target.setting_user_name_text = null;
        target.setting_user_gender_text = null;
        target.setting_user_birthday_text = null;
        target.setting_user_telephone_text = null;
        target.setting_user_email_text = null;
        target.setting_user_icon_image = null;
    }
}
