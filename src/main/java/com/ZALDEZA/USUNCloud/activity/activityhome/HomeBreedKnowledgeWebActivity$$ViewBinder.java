/*
 * Butter Knife binding for HomeBreedKnowledgeWebActivity: bind looks up the required share view
 * and routes its clicks, debounced, to target.onClick().
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

// Generated code from Butter Knife. Do not modify!
public class HomeBreedKnowledgeWebActivity$$ViewBinder<T extends HomeBreedKnowledgeWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
        ((View) view)
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick();

                    }
                });
    }

    /**
     * Nothing to release, because bind stores no views on the target.
     */
    @Override public void unbind(T target) {
    }
}
