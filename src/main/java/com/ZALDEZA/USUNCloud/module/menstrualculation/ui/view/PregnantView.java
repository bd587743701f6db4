/*
 * A panel that only inflates view_pregnant into itself; it has no handlers or state.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class PregnantView extends LinearLayout {
    private View view;
    private Context context;

    public PregnantView(Context context) {
        this(context, null);
    }

    public PregnantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every creation path inflates the same layout and
     * binds it with ButterKnife.
     */
    public PregnantView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        view = LayoutInflater.from(context).inflate(R.layout.view_pregnant, this);
        ButterKnife.bind(this, view);
    }


}
