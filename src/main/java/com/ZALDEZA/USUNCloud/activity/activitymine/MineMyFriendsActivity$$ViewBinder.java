/*
 * Connects MineMyFriendsActivity's @Bind fields and @OnClick handler to its layout through
 * ButterKnife. bind looks up each required view by id, casts it into the matching field on the
 * target and, for the four clickable views, installs a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears the same fields. bind must run after the layout is inflated, since
 * findRequiredView fails when an id is absent.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineMyFriendsActivity$$ViewBinder<T extends MineMyFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error ButterKnife raises when this id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.home_vp_breed, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.home_vp_breed, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.doctor_detail_icon, "field 'doctor_detail_icon'");
        target.doctor_detail_icon = finder.castView(view, R.id.doctor_detail_icon, "field 'doctor_detail_icon'");
        view = finder.findRequiredView(source, R.id.doctor_detail_name, "field 'doctor_detail_name'");
        target.doctor_detail_name = finder.castView(view, R.id.doctor_detail_name, "field 'doctor_detail_name'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        // This view is both a bound field and a click source, so it gets a cast field and a
        // listener.
        view = finder.findRequiredView(source, R.id.mine_my_center_love_num, "field 'mine_my_center_love_num' and method 'onClick'");
        target.mine_my_center_love_num = finder.castView(view, R.id.mine_my_center_love_num, "field 'mine_my_center_love_num'");
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.mine_my_center_fans_num, "field 'mine_my_center_fans_num' and method 'onClick'");
        target.mine_my_center_fans_num = finder.castView(view, R.id.mine_my_center_fans_num, "field 'mine_my_center_fans_num'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.doctor_detail_btn_guanzhu, "field 'doctor_detail_btn_guanzhu' and method 'onClick'");
        target.doctor_detail_btn_guanzhu = finder.castView(view, R.id.doctor_detail_btn_guanzhu, "field 'doctor_detail_btn_guanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // go_home has no field, only a click listener.
        view = finder.findRequiredView(source, R.id.go_home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls every field that bind set so the activity no longer holds its views; go_home needs
     * nothing because it was never stored.
     */
    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.doctor_detail_icon = null;
        target.doctor_detail_name = null;
        target.title = null;
        target.appbar = null;
        target.mine_my_center_love_num = null;
        target.mine_my_center_fans_num = null;
        target.doctor_detail_btn_guanzhu = null;
    }
}
