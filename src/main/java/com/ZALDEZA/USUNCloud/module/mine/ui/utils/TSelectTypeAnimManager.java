/*
 * Animates three buttons on creation: each slides horizontally into place over 800 ms, the first
 * and third from the right and the second from the left. When a slide ends, that button is enabled
 * and starts a continuous gentle pulse. All work happens in the constructor, which builds the
 * three translations and starts them through startAnimation. The buttons' final positions are held
 * by fillAfter.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

/**
 * 描述： 选择怀孕状态的动画类
 */
public class TSelectTypeAnimManager {
    private Context              context;
    public TSelectTypeAnimManager(Context context, Button button_one, Button button_two, Button button_three) {
        this.context = context;
        // Values are fractions of the parent's width, so 1.0f starts one full parent width to the
        // right and 0 ends at the laid-out position; -1.0f starts one width to the left.
        TranslateAnimation one= this.translate(1.0f, 0, 0);//从右向左滑
        TranslateAnimation two= this.translate(-1.0f, 0, 0);//从左向右滑
        TranslateAnimation third= this.translate(1.0f, 0, 0);//从右向左滑
        this.startAnimation(button_one, one);
        this.startAnimation(button_two, two);
        this.startAnimation(button_three, third);

    }

    /**
     * 移动动画（水平）
     */
    private TranslateAnimation translate(float x_from, float x_to, long startTime) {
        // 控件水平移动
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, x_from, Animation.RELATIVE_TO_PARENT, x_to,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0);
        // Keeps the view at the animation's end position; without this it would jump back once the
        // slide finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(800); // 设置动画的时间
        translateAnimation.setStartOffset(startTime); // 延迟开始动画
        return translateAnimation;
    }
    private void scaleAnimation(final View view){
        Animation scaleAnim=new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1500);
        // With REVERSE mode, each repeat plays backwards, so the view grows to 1.08 times its size
        // around its centre and shrinks back over 1500 ms each way, for as long as the repeat
        // count lasts.
        scaleAnim.setRepeatCount(Integer.MAX_VALUE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setFillAfter(false);
        view.startAnimation(scaleAnim);
    }

    /**
     * 加载具体动画
     */
    private void startAnimation(View view, TranslateAnimation translate) {
        // Makes the button fully opaque before the slide starts.
        view.setAlpha(1.0f);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button becomes clickable only after its slide ends, and only then does the
                // pulse replace the translation on that view.
                view.setEnabled(true);
                scaleAnimation(view);
            }
        });
        view.startAnimation(translate);
    }

}
