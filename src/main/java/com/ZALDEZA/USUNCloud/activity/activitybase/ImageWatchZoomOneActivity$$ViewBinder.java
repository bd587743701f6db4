/*
 * Binds ImageWatchZoomOneActivity's views through ButterKnife. R.id.image is cast into the image
 * field. Both it and R.id.image_download get a debouncing click listener that forwards to onClick,
 * which tells them apart by view id. Both views must exist in the layout, or binding fails.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class ImageWatchZoomOneActivity$$ViewBinder<T extends ImageWatchZoomOneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_download, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the only field that bind sets. The click listeners stay on the views.
        target.image = null;
    }
}
