/*
 * Connects the detail activity's views and click handling to its layout. bind looks up each
 * required view id in source, casts it to the field's type and stores it on target. Three ids also
 * get click listeners that forward to target.onClick: the other-hospital text, the talk button and
 * the please button. unbind clears the seven view fields so the activity stops holding the views.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionProjectDetailActivity$$ViewBinder<T extends DetectionProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each id names the field or method the view is for,
        // and findRequiredView uses it in the error it raises when the id is not found.
        view = finder.findRequiredView(source, R.id.detecton_project_detail_projcet_name, "field 'detectonProjectDetailProjcetName'");
        target.detectonProjectDetailProjcetName = finder.castView(view, R.id.detecton_project_detail_projcet_name, "field 'detectonProjectDetailProjcetName'");
        view = finder.findRequiredView(source, R.id.detecton_project_detail_projcet_detail, "field 'detectonProjectDetailProjcetDetail'");
        target.detectonProjectDetailProjcetDetail = finder.castView(view, R.id.detecton_project_detail_projcet_detail, "field 'detectonProjectDetailProjcetDetail'");
        view = finder.findRequiredView(source, R.id.detecton_project_detail_hosptail_name, "field 'detectonProjectDetailHosptailName'");
        target.detectonProjectDetailHosptailName = finder.castView(view, R.id.detecton_project_detail_hosptail_name, "field 'detectonProjectDetailHosptailName'");
        view = finder.findRequiredView(source, R.id.detecton_project_detail_hosptail_rl, "field 'detectonProjectDetailHosptailRl'");
        target.detectonProjectDetailHosptailRl = finder.castView(view, R.id.detecton_project_detail_hosptail_rl, "field 'detectonProjectDetailHosptailRl'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.detecton_project_detail_money, "field 'detectonProjectDetailMoney'");
        target.detectonProjectDetailMoney = finder.castView(view, R.id.detecton_project_detail_money, "field 'detectonProjectDetailMoney'");
        // This view is both a stored field and a click target, so its description names the field
        // and the onClick method.
        view = finder.findRequiredView(source, R.id.detecton_project_detail_hosptail_ohter, "field 'detecton_project_detail_hosptail_ohter' and method 'onClick'");
        target.detecton_project_detail_hosptail_ohter = finder.castView(view, R.id.detecton_project_detail_hosptail_ohter, "field 'detecton_project_detail_hosptail_ohter'");
        // DebouncingOnClickListener suppresses repeated clicks in quick succession before
        // forwarding, so one tap cannot fire onClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The talk and please buttons are only click targets, so no field is assigned for them.
        view = finder.findRequiredView(source, R.id.detecton_project_detail_go_talk, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.detecton_project_detail_go_please, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared, and the click listeners set in bind stay on the views.
        target.detectonProjectDetailProjcetName = null;
        target.detectonProjectDetailProjcetDetail = null;
        target.detectonProjectDetailHosptailName = null;
        target.detectonProjectDetailHosptailRl = null;
        target.viewPager = null;
        target.detectonProjectDetailMoney = null;
        target.detecton_project_detail_hosptail_ohter = null;
    }
}
