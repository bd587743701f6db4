/*
 * Connects ImageWatchZoomAllActivity's download button to its onClick through ButterKnife.
 * R.id.image_download must be in the layout, and a debouncing listener merges rapid repeat taps
 * into one.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class ImageWatchZoomAllActivity$$ViewBinder<T extends ImageWatchZoomAllActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_download, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {}
}
