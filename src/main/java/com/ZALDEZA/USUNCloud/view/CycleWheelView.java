package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器. Shows wheelSize rows of labels with the selected one in the middle band. It scrolls
 * and flings vertically, snaps to a row and then reports the row through
 * {@link WheelItemSelectedListener}. With cycling on, the labels repeat endlessly.
 */
public class CycleWheelView extends View {

    private List<String> labels = new ArrayList<>();
    private int wheelSize = 5;
    private boolean cycleEnable = false;
    private float alphaGradual = 0.7f;
    private int labelColor = Color.GRAY;
    private int labelSelectColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private int dividerHeight = 1;
    private int solidColor = Color.TRANSPARENT;
    private int selectedSolidColor = Color.TRANSPARENT;
    private WheelItemSelectedListener onWheelItemSelectedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint();
    private final int itemHeight;
    /** Scroll position in pixels; row i is centred when offset == i * itemHeight. */
    private float offset;
    private int selection;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset = clampOffset(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cycleEnable ? Integer.MIN_VALUE / 2 : 0;
                int max = cycleEnable ? Integer.MAX_VALUE / 2 : Math.max(0, (labels.size() - 1) * itemHeight);
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // a tap above or below the middle band moves that row into it
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (rows != 0) {
                    scroller.startScroll(0, (int) offset, 0, rows * itemHeight, 200);
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setLabels(List<String> labels) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        selection = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Number of visible rows: odd and at least 3.
     */
    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        if (wheelSize < 3 || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        this.wheelSize = wheelSize;
        requestLayout();
        invalidate();
    }

    public void setCycleEnable(boolean cycleEnable) {
        this.cycleEnable = cycleEnable;
        invalidate();
    }

    /** Moves the given label index into the middle band and reports it once the wheel is shown. */
    public void setSelection(int selection) {
        if (labels.isEmpty()) {
            return;
        }
        scroller.forceFinished(true);
        this.selection = normalize(selection);
        offset = this.selection * itemHeight;
        invalidate();
        post(this::notifySelected);
    }

    /** Each row away from the middle is drawn with this much of the previous row's opacity. */
    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
        invalidate();
    }

    /** Colour and height (px) of the two lines around the middle band. */
    public void setDivider(int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        invalidate();
    }

    /** Background of the wheel and of its middle band. */
    public void setSolid(int unselectedSolidColor, int selectedSolidColor) {
        this.solidColor = unselectedSolidColor;
        this.selectedSolidColor = selectedSolidColor;
        invalidate();
    }

    /** Label text size in pixels. */
    public void setLabelTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        invalidate();
    }

    public void setLabelSelectColor(int labelSelectColor) {
        this.labelSelectColor = labelSelectColor;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.onWheelItemSelectedListener = listener;
    }

    /** The label in the middle band, or "" when there are no labels. */
    public String getSelectLabel() {
        if (labels.isEmpty()) {
            return "";
        }
        return labels.get(selection);
    }

    private int normalize(int index) {
        int size = labels.size();
        if (size == 0) {
            return 0;
        }
        if (cycleEnable) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private float clampOffset(float value) {
        if (cycleEnable || labels.isEmpty()) {
            return value;
        }
        return Math.max(0, Math.min((labels.size() - 1) * itemHeight, value));
    }

    private void notifySelected() {
        if (onWheelItemSelectedListener != null && !labels.isEmpty()) {
            onWheelItemSelectedListener.onItemSelected(selection, labels.get(selection));
        }
    }

    /** Snaps to the nearest row once scrolling has stopped. */
    private void settle() {
        int row = Math.round(offset / itemHeight);
        float target = (float) row * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 150);
            invalidate();
            return;
        }
        int newSelection = normalize(row);
        offset = newSelection * itemHeight;
        if (newSelection != selection) {
            selection = newSelection;
            notifySelected();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * wheelSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        float bandTop = centerY - itemHeight / 2f;
        float bandBottom = centerY + itemHeight / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
        canvas.drawRect(0, 0, width, getHeight(), paint);
        paint.setColor(selectedSolidColor);
        canvas.drawRect(0, bandTop, width, bandBottom, paint);

        if (!labels.isEmpty()) {
            int centerRow = Math.round(offset / itemHeight);
            int half = wheelSize / 2 + 1;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            for (int i = centerRow - half; i <= centerRow + half; i++) {
                int index;
                if (cycleEnable) {
                    index = normalize(i);
                } else if (i < 0 || i >= labels.size()) {
                    continue;
                } else {
                    index = i;
                }
                float y = centerY + i * itemHeight - offset;
                float distance = Math.abs(y - centerY) / itemHeight;
                boolean selected = distance < 0.5f;
                textPaint.setColor(selected ? labelSelectColor : labelColor);
                textPaint.setAlpha((int) (255 * Math.pow(alphaGradual, Math.round(distance))));
                canvas.drawText(labels.get(index), width / 2f, y + baselineShift, textPaint);
            }
        }

        paint.setColor(dividerColor);
        float line = Math.max(dividerHeight, 1);
        canvas.drawRect(0, bandTop, width, bandTop + line, paint);
        canvas.drawRect(0, bandBottom - line, width, bandBottom, paint);
    }

    /**
     * 选中回调
     */
    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String detailMessage) {
            super(detailMessage);
        }
    }
}
