/*
 * A pull-to-refresh header for the SmartRefresh layout, built in code. It is a centred horizontal
 * row holding a 20 dp spinner and a grey 14 sp label, with 12 dp padding on all sides.
 */
package com.ZALDEZA.USUNCloud.base.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 下拉刷新时显示在列表上方的头部：转圈的进度条和 "正在刷新..."
 */
public class UDoctorRefreshHeadView extends LinearLayout implements RefreshHeader {

    public UDoctorRefreshHeadView(Context context) {
        // Passes a null AttributeSet, so creation from code and from XML lead to one construction
        // path.
        this(context, null);
    }

    public UDoctorRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        // A fixed 20 dp square keeps the spinner small next to the text.
        addView(progressBar, new LayoutParams(dp(20), dp(20)));

        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 8 dp left margin spaces the label away from the spinner.
        textParams.leftMargin = dp(8);
        addView(textView, textParams);
    }

    /**
     * dp to pixels, truncated to int: at density 3.0, dp(12) gives 36.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public View getView() {
        return this;
    }
}
