/*
 * A SmartRefreshLayout footer made of one centred TextView that always reads "正在加载..."; getView
 * hands the layout this view itself.
 */
package com.ZALDEZA.USUNCloud.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The plain "load more" footer shown under a SmartRefreshLayout list: a single centred line of
 * text.
 */
public class SmartClassicsFooter extends LinearLayout implements RefreshFooter {

    public SmartClassicsFooter(Context context) {
        this(context, null);
    }

    public SmartClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12dp is turned into pixels by hand, so at density 2.0 there are 24 px above and below
        // the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TextView title = new TextView(context);
        title.setText("正在加载...");
        addView(title);
    }

    @Override
    public View getView() {
        return this;
    }
}
