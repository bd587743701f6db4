/*
 * Connects HomeBeiYunTitleFragment's layout to its fields. bind looks up each of ten views in the
 * source, casts it to the field's type and assigns it, then sends clicks on the message-center
 * entry to the fragment's onClick. unbind clears those ten fields again, so they no longer refer
 * to the views of a layout that is gone.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class HomeBeiYunTitleFragment$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitybase.HomeBeiYunTitleFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if an id is missing from the layout.
        // castView fails the same way if the found view does not match the field's type. Either
        // failure stops binding at that field.
        target.message_count = finder.castView((View) finder.findRequiredView(source, R.id.message_count, "field 'message_count'"), R.id.message_count, "field 'message_count'");
        target.home_beiyun_title_baifenbi = finder.castView((View) finder.findRequiredView(source, R.id.home_beiyun_title_baifenbi, "field 'home_beiyun_title_baifenbi'"), R.id.home_beiyun_title_baifenbi, "field 'home_beiyun_title_baifenbi'");
        target.home_beiyun_title_des = finder.castView((View) finder.findRequiredView(source, R.id.home_beiyun_title_des, "field 'home_beiyun_title_des'"), R.id.home_beiyun_title_des, "field 'home_beiyun_title_des'");
        target.home_beiyun_circle = finder.castView((View) finder.findRequiredView(source, R.id.home_beiyun_circle, "field 'home_beiyun_circle'"), R.id.home_beiyun_circle, "field 'home_beiyun_circle'");
        target.home_beiyun_title_des_bottom = finder.castView((View) finder.findRequiredView(source, R.id.home_beiyun_title_des_bottom, "field 'home_beiyun_title_des_bottom'"), R.id.home_beiyun_title_des_bottom, "field 'home_beiyun_title_des_bottom'");
        target.yuejing_time = finder.castView((View) finder.findRequiredView(source, R.id.yuejing_time, "field 'yuejing_time'"), R.id.yuejing_time, "field 'yuejing_time'");
        target.yuejing_time_zhouqi = finder.castView((View) finder.findRequiredView(source, R.id.yuejing_time_zhouqi, "field 'yuejing_time_zhouqi'"), R.id.yuejing_time_zhouqi, "field 'yuejing_time_zhouqi'");
        target.ju_yuejing_time = finder.castView((View) finder.findRequiredView(source, R.id.ju_yuejing_time, "field 'ju_yuejing_time'"), R.id.ju_yuejing_time, "field 'ju_yuejing_time'");
        target.ju_pailuan_time = finder.castView((View) finder.findRequiredView(source, R.id.ju_pailuan_time, "field 'ju_pailuan_time'"), R.id.ju_pailuan_time, "field 'ju_pailuan_time'");
        // home_scanner_go is only bound as a field here; its click handler is set in the
        // fragment's initView.
        target.home_scanner_go = finder.castView((View) finder.findRequiredView(source, R.id.home_scanner_go, "field 'home_scanner_go'"), R.id.home_scanner_go, "field 'home_scanner_go'");

        // The message-center entry has no field; only its click is bound. The debouncing listener
        // ignores further taps until the main thread enables it again, so a quick double tap
        // reaches onClick once.
        view = (View) finder.findRequiredView(source, R.id.home_message_center, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.message_count = null;
        target.home_beiyun_title_baifenbi = null;
        target.home_beiyun_title_des = null;
        target.home_beiyun_circle = null;
        target.home_beiyun_title_des_bottom = null;
        target.yuejing_time = null;
        target.yuejing_time_zhouqi = null;
        target.ju_yuejing_time = null;
        target.ju_pailuan_time = null;
        target.home_scanner_go = null;
    }
}
