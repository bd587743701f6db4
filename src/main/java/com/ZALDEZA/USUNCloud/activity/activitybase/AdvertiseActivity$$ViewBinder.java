/*
 * Wires the advertise screen's image and countdown label into AdvertiseActivity. bind looks both
 * up in the source, stores them in the activity's fields and sends clicks on either to its
 * onClick; unbind clears the two fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the listener; findRequiredView fails with the
        // quoted description when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.advertise_image, "field 'advertiseImage' and method 'onClick'");
        target.advertiseImage = finder.castView(view, R.id.advertise_image, "field 'advertiseImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.advertise_time, "field 'advertiseTime' and method 'onClick'");
        target.advertiseTime = finder.castView(view, R.id.advertise_time, "field 'advertiseTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.advertiseImage = null;
        target.advertiseTime = null;
    }
}
