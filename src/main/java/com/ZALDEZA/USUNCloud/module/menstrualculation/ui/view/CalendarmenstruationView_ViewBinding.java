/*
 * ButterKnife view binding for CalendarmenstruationView: the constructor looks up each annotated
 * view by its id in the source view and stores it in the target's field. unbind clears those
 * fields again. The lookups use findRequiredViewAsType, which throws if an id is missing from the
 * layout or has the wrong type, naming the field in the message. Click listeners are not wired
 * here; the view registers its own.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;

/**
 * Generic on T so that subclasses of the view can use the same binding.
 */
public class CalendarmenstruationView_ViewBinding<T extends CalendarmenstruationView> implements Unbinder {
    /**
     * Held so that unbind can clear the same instance; it is null once unbind has run.
     */
    protected T target;

    /**
     * Must run on the UI thread, after the layout has been inflated into source, or the lookups
     * fail.
     */
    @UiThread
    public CalendarmenstruationView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup's description string is used only in the error raised when the view is
        // missing or of the wrong type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llOptip = Utils.findRequiredViewAsType(source, R.id.ll_Optip, "field 'llOptip'", LinearLayout.class);
        target.aunt = Utils.findRequiredViewAsType(source, R.id.aunt, "field 'aunt'", ImageView.class);
        target.ivTempicon = Utils.findRequiredViewAsType(source, R.id.iv_tempicon, "field 'ivTempicon'", ImageView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
        target.ivKgicon = Utils.findRequiredViewAsType(source, R.id.iv_kgicon, "field 'ivKgicon'", ImageView.class);
        target.tvWeightmsg = Utils.findRequiredViewAsType(source, R.id.tv_weightmsg, "field 'tvWeightmsg'", TextView.class);
        target.rlWeight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
        target.ivSameroom = Utils.findRequiredViewAsType(source, R.id.iv_sameroom, "field 'ivSameroom'", ImageView.class);
        target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", ImageView.class);
        target.ivDiary = Utils.findRequiredViewAsType(source, R.id.iv_diary, "field 'ivDiary'", ImageView.class);
        target.ivExpecteddate = Utils.findRequiredViewAsType(source, R.id.iv_expecteddate, "field 'ivExpecteddate'", ImageView.class);
        target.ivTemquestion = Utils.findRequiredViewAsType(source, R.id.iv_temquestion, "field 'ivTemquestion'", ImageView.class);
        target.ivWeightquestion = Utils.findRequiredViewAsType(source, R.id.iv_weightquestion, "field 'ivWeightquestion'", ImageView.class);
        target.rlDiary = Utils.findRequiredViewAsType(source, R.id.rl_diary, "field 'rlDiary'", RelativeLayout.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvOccurType = Utils.findRequiredViewAsType(source, R.id.tv_OccurType, "field 'tvOccurType'", TextView.class);
        target.ivPregnantState = Utils.findRequiredViewAsType(source, R.id.image_pregnantState, "field 'ivPregnantState'", ImageView.class);
        target.tvPregnantStateTip = Utils.findRequiredViewAsType(source, R.id.tv_pregnantStateTip, "field 'tvPregnantStateTip'", TextView.class);
        target.tvMenstrualtime = Utils.findRequiredViewAsType(source, R.id.tv_menstrualtime, "field 'tvMenstrualtime'", BirthDaySelectTextView.class);
        target.rlAunt = Utils.findRequiredViewAsType(source, R.id.rl_aunt, "field 'rlAunt'", RelativeLayout.class);
        target.rlPreproduction = Utils.findRequiredViewAsType(source, R.id.rl_preproduction, "field 'rlPreproduction'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views; any handler that runs afterwards sees null
        // fields.
        target.ivIcon = null;
        target.llOptip = null;
        target.aunt = null;
        target.ivTempicon = null;
        target.tvTemp = null;
        target.rlTemp = null;
        target.ivKgicon = null;
        target.tvWeightmsg = null;
        target.rlWeight = null;
        target.ivSameroom = null;
        target.switchs = null;
        target.ivDiary = null;
        target.ivExpecteddate = null;
        target.ivTemquestion = null;
        target.ivWeightquestion = null;
        target.rlDiary = null;
        target.tvWeight = null;
        target.tvTemperature = null;
        target.tvOccurType = null;
        target.ivPregnantState = null;
        target.tvPregnantStateTip = null;
        target.tvMenstrualtime = null;
        target.rlAunt = null;
        target.rlPreproduction = null;

        // Marks this binding as spent, which the check above relies on.
        this.target = null;
    }
}
