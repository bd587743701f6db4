/*
 * Shows four relation options as TextViews and keeps exactly one of them highlighted. The
 * constructor inflates view_family into this layout, binds the four views, highlights tvMine, and
 * wires each option's click to setTextViewBg, passing that option first and the other three after
 * it. No field records the current choice; it exists only as each TextView's background and text
 * colour.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

/**
 * 家庭成员关系选择器
 */

public class FamilySelectView extends LinearLayout {

    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_minechild)
    TextView tvMinechild;
    @BindView(R.id.tv_mineparent)
    TextView tvMineparent;
    @BindView(R.id.tv_other)
    TextView tvOther;
    /**
     * Drawable resource ids that setUnSelect and setSelect swap into a TextView's background.
     */
    private int unselectbg = R.drawable.familytxtbg;
    private int selectbg = R.drawable.familytxtbgselect;

    private final View view;
    private Context context;

    public FamilySelectView(Context context) {
        this(context, null);

    }

    public FamilySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FamilySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout here and returns this view itself.
        view = LayoutInflater.from(context).inflate(R.layout.view_family, this);
        // Binding has to come before setTextViewBg and the listeners, or the four TextView fields
        // are still null when they are used.
        ButterKnife.bind(this, view);
        setTextViewBg(tvMine, tvMinechild, tvMineparent, tvOther);
        tvMine.setOnClickListener(view1 -> setTextViewBg(tvMine, tvMinechild, tvMineparent, tvOther));
        tvMinechild.setOnClickListener(view1 -> setTextViewBg(tvMinechild, tvMine, tvMineparent, tvOther));
        tvMineparent.setOnClickListener(view1 -> setTextViewBg(tvMineparent,  tvMinechild, tvMine, tvOther));
        tvOther.setOnClickListener(view1 -> setTextViewBg(tvOther, tvMinechild, tvMineparent, tvMine));

    }


    public void setSelect(TextView tv) {
        tv.setBackgroundResource(selectbg);
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
    }
    public void setUnSelect(TextView tv) {
        tv.setBackgroundResource(unselectbg);
        tv.setTextColor(getContext().getResources().getColor(R.color.pink));
    }

    /**
     * The first view gets the selected background and white text, and every view in otherTv gets
     * the unselected background and pink text. For example, clicking tvOther selects it and clears
     * tvMinechild, tvMineparent and tvMine. An empty otherTv just selects tv.
     */
    public void setTextViewBg(TextView tv, TextView... otherTv) {
        setSelect(tv);
        for (int i = 0; i < otherTv.length; i++) {
            setUnSelect(otherTv[i]);
        }
    }
}
