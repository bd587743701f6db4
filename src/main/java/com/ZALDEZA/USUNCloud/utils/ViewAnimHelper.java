/*
 * Animates views: rotation about the view's center, and expanding or collapsing by animating the
 * height in its layout params. expand and collapse build their animator through animateHeight,
 * which only writes heights and leaves starting to the caller.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

public class ViewAnimHelper {

    public static void rotateView(View view, int fromDegrees, int toDegrees) {
        // Uses the current size, so a view that has not been laid out yet rotates about its
        // top-left corner.
        float cenX = view.getWidth() / 2f;
        float cenY = view.getHeight() / 2f;
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, cenX, cenY);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    public static void expand(final View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            // Measuring with UNSPECIFIED gives the natural height to grow to; after the animation,
            // the height stays fixed at that pixel value.
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ValueAnimator animator = animateHeight(v, 0, v.getMeasuredHeight());
            animator.start();
        }
    }

    public static void collapse(final View v) {
        ValueAnimator animator = animateHeight(v, v.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only once the height reaches 0, so the view stays in the layout
                // while it shrinks.
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static ValueAnimator animateHeight(final View v, int from, int to) {
        ValueAnimator va = ValueAnimator.ofInt(from, to);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return va;
    }
}
