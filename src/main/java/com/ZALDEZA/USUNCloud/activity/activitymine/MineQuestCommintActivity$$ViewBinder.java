/*
 * Binds the feedback screen for ButterKnife: it looks up the required text field and image grid by
 * id and stores them in the activity's fields. It also routes clicks on the commit view to the
 * activity's onClick().
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineQuestCommintActivity$$ViewBinder<T extends MineQuestCommintActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.quest_inputtext = finder.castView((View) finder.findRequiredView(source, R.id.quest_inputtext, "field 'quest_inputtext'"), R.id.quest_inputtext, "field 'quest_inputtext'");
        target.mGridView = finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'mGridView'"), R.id.gridview, "field 'mGridView'");
        View commitView = (View) finder.findRequiredView(source, R.id.comit, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat taps, which keeps one fast double tap from
        // starting two submissions.
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Unbinding clears only the two fields; the commit view keeps its click listener.
        target.quest_inputtext = null;
        target.mGridView = null;
    }
}
