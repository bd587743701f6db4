/*
 * Lifts a view while shrinking it, then puts it back. Each move runs as one 300 ms set that
 * combines a vertical translation with X and Y scaling around the view's bottom-centre. zoomOut
 * undoes the moved state that zoomIn leaves behind.
 */
package com.ZALDEZA.USUNCloud.module.login.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class DynamicEffectUtils {
    /**
     * 放大效果
     * @param view
     */
    public static void zoomIn(View view, float dist,float sc) {
        //设置伸缩的基点
        view.setPivotY( view.getHeight());//屏幕更新时大小会发生改变
        view.setPivotX( view.getWidth()/2);
        //组合动画
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, sc);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, sc);
        // For example, zoomIn(v, 100, 0.8f) lifts the view 100 px while shrinking it to 80% about
        // its bottom-centre.
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY", 0, -dist);
        mAnimatorSet.play(transY)
                .with(animatorScaleX)
                .with(animatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    public static void zoomOut(View view, float sc) {
        // A view that was never moved, or has already returned, is left alone.
        if (view.getTranslationY()==0){
            return;
        }
        //设置伸缩的基点
        view.setPivotY( view.getHeight());
        view.setPivotX( view.getWidth()/2);
        //组合动画
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The scale restarts from sc, not from the view's current scale, so sc has to match the
        // value given to zoomIn.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", sc, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",sc, 1f);

        // Starts from wherever the view is now, so a call made while zoomIn is still running still
        // ends at 0.
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(),0);

        mAnimatorSet.play(transY)
                .with(animatorScaleX)
                .with(animatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }
}
