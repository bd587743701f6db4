/*
 * Shows a short message inside the screen in place of a system toast. After inflation it adds a
 * child layout holding a text view, centred horizontally. toast() animates that child in and sets
 * the text, then hides it two seconds later with an exit animation. The fields are set only in
 * onFinishInflate, which Android calls only for a view inflated from XML, so toast() needs an
 * instance created that way; one built with a constructor alone leaves the fields null.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

/**
 * @描述 View 实现 Toast
 */
public class ToastLayout extends FrameLayout {

    private LinearLayout ll_toast;
    private TextView mbMessage;

    private View view;

    private Context context;

    public ToastLayout(Context context) {
        this(context, null);
    }

    public ToastLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent, so only the parameters below decide placement: wrap content,
        // 10-pixel margins on every side and horizontal centring.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_toastlayout, null);

        mbMessage = (TextView) view.findViewById(R.id.mbMessage);
        ll_toast = (LinearLayout) view.findViewById(R.id.ll_toast);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        addView(view, layoutParams);
    }

    public void toast(String message) {
        AnimationSet inAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);
        // Final so the delayed runnable can use it.
        final AnimationSet outAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);

        ll_toast.startAnimation(inAnim);
        ll_toast.setVisibility(View.VISIBLE);
        mbMessage.setText(message);

        // Each call schedules its own hide after 2000 ms. A second message shown within that
        // window is hidden when the first call's timer fires.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_toast.startAnimation(outAnim);
                ll_toast.setVisibility(View.GONE);
            }
        }, 2000);
    }

}
