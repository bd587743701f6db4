/*
 * Horizontal ruler for picking a number by dragging. setValue and touch drags both go through
 * updateValue, which clamps and snaps the value, notifies the listener and requests a redraw.
 * Dragging adds finger movement to pendingOffset, and each full lineSpace of movement shifts the
 * value by one perValue step. onDraw draws only the ticks near the fixed center indicator. It
 * offsets them by the leftover pendingOffset so the scale follows the finger between steps.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向刻度尺：左右拖动选择数值，中间的指示线对准当前值。
 * 每一小格为 perValue，每 10 格一条长刻度并标出数值。数值变化时回调 OnValueChangeListener。
 */
public class RulerView extends View {
    private float minValue = 0;
    private float maxValue = 100;
    private float perValue = 1;
    /**
     * Defaults used until setValue is called: 0 to 100 in steps of 1, starting at 50.
     */
    private float selectorValue = 50;

    /**
     * 两条刻度之间的距离（px）
     */
    private float lineSpace;
    private float shortLineHeight;
    private float longLineHeight;

    private Paint linePaint;
    private Paint textPaint;
    private Paint indicatorPaint;

    /**
     * Finger x of the previous event, so each move adds only the distance since then.
     */
    private float lastX;
    /**
     * 拖动中尚未凑满一格的位移
     */
    private float pendingOffset;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        super(context);
        init();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        lineSpace = 8 * density;
        shortLineHeight = 15 * density;
        longLineHeight = 30 * density;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(Color.parseColor("#ffff5e84"));
        indicatorPaint.setStrokeWidth(3 * density);
    }

    /**
     * @param selectorValue 当前值
     * @param minValue      最小值
     * @param maxValue      最大值
     * @param perValue      每一小格代表的值
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        // Swapped bounds are reordered. A step of zero or less falls back to 1, so the later
        // divisions by perValue never divide by zero.
        this.minValue = Math.min(minValue, maxValue);
        this.maxValue = Math.max(minValue, maxValue);
        this.perValue = perValue > 0 ? perValue : 1;
        pendingOffset = 0;
        updateValue(selectorValue);
    }

    public float getValue() {
        return selectorValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 限制在 [minValue, maxValue] 内并对齐到 perValue 的整数倍，保留一位小数
     */
    private void updateValue(float value) {
        // Example with min 35, max 42, per 0.1 and value 36.53: steps is round(15.3) = 15 and v is
        // 35 + 1.5. The one-decimal rounding then trims float error so that 36.5 is stored. A
        // value above 42 would first clamp to 42.
        float v = Math.max(minValue, Math.min(maxValue, value));
        int steps = Math.round((v - minValue) / perValue);
        v = minValue + steps * perValue;
        v = Math.round(v * 10) / 10f;
        selectorValue = v;
        // Fires on every update, even when the new value equals the old one.
        if (listener != null) {
            listener.onValueChange(selectorValue);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (longLineHeight + textPaint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = getPaddingTop();
        int total = Math.round((maxValue - minValue) / perValue);
        int current = Math.round((selectorValue - minValue) / perValue);
        // Ticks from the center to one edge, plus one. For example, width 1080 px and lineSpace 16
        // px give half = 34, so at most 69 ticks are drawn, clipped to the range 0 to total.
        int half = (int) (centerX / lineSpace) + 1;
        for (int i = Math.max(0, current - half); i <= Math.min(total, current + half); i++) {
            float x = centerX + (i - current) * lineSpace + pendingOffset;
            // Long ticks fall on every tenth index counted from minValue, not on round values.
            // With min 35.5 and step 0.1, the labels read 35.5, 36.5 and so on.
            boolean isLong = i % 10 == 0;
            canvas.drawLine(x, top, x, top + (isLong ? longLineHeight : shortLineHeight), linePaint);
            if (isLong) {
                float value = Math.round((minValue + i * perValue) * 10) / 10f;
                // Whole numbers print without a trailing .0, so 36.0 shows as 36.
                String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(text, x, top + longLineHeight + textPaint.getTextSize() * 1.5f, textPaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + longLineHeight + 4, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                pendingOffset += event.getX() - lastX;
                lastX = event.getX();
                // 向左拖动数值变大；每凑满一格移动一次
                int steps = (int) (pendingOffset / lineSpace);
                if (steps != 0) {
                    // The cast truncates toward zero. With lineSpace 16, an offset of -40 gives
                    // steps -2, leaves -8 pending and raises the value by two steps.
                    pendingOffset -= steps * lineSpace;
                    updateValue(selectorValue - steps * perValue);
                } else {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the scale back onto the already aligned
                // value.
                pendingOffset = 0;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
