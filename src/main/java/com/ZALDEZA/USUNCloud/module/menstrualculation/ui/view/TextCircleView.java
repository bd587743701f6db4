/*
 * Draws a filled circle behind centered white text, for the calendar's button that returns to
 * today. Every constructor ends in init, which sets up the circle paint and the text defaults.
 * onDraw paints the circle first and then lets the superclass draw the text, so the text lands on
 * top.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆形背景的文字按钮，日历中用于“回到今天”，默认文字为“今”
 */
public class TextCircleView extends AppCompatTextView {
    private Paint circlePaint;

    public TextCircleView(Context context) {
        super(context);
        init();
    }

    public TextCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#ffff5e84"));
        circlePaint.setStyle(Paint.Style.FILL);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // init runs after the superclass constructor has applied the layout attributes, so a text
        // given in XML is kept and the default is used only when none was set.
        if (TextUtils.isEmpty(getText())) {
            setText("今");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so a 40x30 view gets a circle of radius 15 centered
        // at (20, 15) that fits inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
