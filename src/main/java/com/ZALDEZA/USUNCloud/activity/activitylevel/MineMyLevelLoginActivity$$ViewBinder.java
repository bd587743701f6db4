/*
 * Wires the sign-in screen's layout views into MineMyLevelLoginActivity. bind looks up each
 * required view by id in source, casts it and stores it on the target's fields. It also routes
 * clicks from both the sign-in button and the rules view to the target's single onClick method.
 * unbind clears the stored fields afterwards so the activity no longer holds those views.
 */
package com.ZALDEZA.USUNCloud.activity.activitylevel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

public class MineMyLevelLoginActivity$$ViewBinder<T extends MineMyLevelLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.home_gridview = (HomeGridView) finder.castView((View) finder.findRequiredView(source, R.id.home_gridview, "field 'home_gridview'"), R.id.home_gridview, "field 'home_gridview'");
        // This view is both stored on the target and given a click listener, so it is fetched once
        // and reused for both steps.
        View view2 = (View) finder.findRequiredView(source, R.id.mine_my_level_login, "field 'mineMyLevelLogin' and method 'onClick'");
        target.mineMyLevelLogin = (Button) finder.castView(view2, R.id.mine_my_level_login, "field 'mineMyLevelLogin'");
        // DebouncingOnClickListener filters out rapid repeat taps before they reach the activity's
        // onClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mine_my_level_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_my_level_time, "field 'mine_my_level_time'"), R.id.mine_my_level_time, "field 'mine_my_level_time'");
        target.home_qiandao_all_jifen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_qiandao_all_jifen, "field 'home_qiandao_all_jifen'"), R.id.home_qiandao_all_jifen, "field 'home_qiandao_all_jifen'");
        // The rules view is only given a listener and is never stored on the target, which is why
        // unbind has no field to clear for it.
        View view = (View) finder.findRequiredView(source, R.id.home_qiandao_guize, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.home_gridview = null;
        target.mineMyLevelLogin = null;
        target.mine_my_level_time = null;
        target.home_qiandao_all_jifen = null;
    }
}
