/*
 * Title bar built entirely in code: a white RelativeLayout at least 48dp high, with a back label
 * pinned to the left and a single-line title centred. By default, a click on the back label walks
 * the context chain to the hosting activity and finishes it. setBackListner swaps in the caller's
 * click handler, and setTextViewTitle changes only the centred text.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

/**
 * Title bar: a back button on the left and the screen title in the middle. Back finishes the
 * hosting activity unless setBackListner gave it another action.
 */
public class DTitleView extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;

    public DTitleView(Context context) {
        this(context, null);
    }

    public DTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Sizes are given in dp and sp and converted with the display density, so at density 2.0
        // the bar is 96 px high and the side padding is 30 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);

        tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvBack.setTextColor(ContextCompat.getColor(context, R.color.color_black));
        tvBack.setGravity(Gravity.CENTER_VERTICAL);
        tvBack.setPadding(pad, 0, pad, 0);
        LayoutParams backParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(tvBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_black));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at two thirds of the screen width (720 px on a 1080 px screen), so a
        // longer title is cut with an ellipsis at its end.
        tvTitle.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper around the activity, so the activity is looked up
                // rather than cast; when none is found the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setTextViewTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces the back button's action; the activity is then no longer finished by it.
     */
    public void setBackListner(OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity turns up; reaching a
     * context that is not a wrapper ends the loop with null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
