// Stand-in for com.haibin:calendarview (not served): what MonthView, WeekView and their multi-select forms share
// (paints, cell size, the days shown, taps and swipes).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    static final int SCHEME_COLOR = 0xFFFC7987;

    /** The calendar this page belongs to; null while the view is not hosted. */
    CalendarView mHost;
    /** The days shown, seven a row. */
    List<Calendar> mItems = new ArrayList<>();
    private final GestureDetector mGestureDetector;

    BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        initTextPaint(mCurMonthTextPaint, 0xFF111111, textSize);
        initTextPaint(mOtherMonthTextPaint, 0xFFBBBBBB, textSize);
        initTextPaint(mCurDayTextPaint, 0xFFFC7987, textSize);
        initTextPaint(mSchemeTextPaint, 0xFF333333, textSize);
        initTextPaint(mSelectTextPaint, 0xFF333333, textSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(SCHEME_COLOR);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mHost == null || mItemWidth == 0) {
                    return false;
                }
                int column = Math.min(6, (int) (e.getX() / mItemWidth));
                int index = (int) (e.getY() / mItemHeight) * 7 + column;
                if (index >= 0 && index < mItems.size()) {
                    mHost.onItemClick(mItems.get(index));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mHost == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // A horizontal swipe of at least one cell turns the page: leftwards to the next month.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > mItemWidth) {
                    mHost.pageBy(dx < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private static void initTextPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /** Called before the days are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    protected boolean isInRange(Calendar calendar) {
        return CalendarView.isInRange(calendar);
    }

    /** No day is intercepted: no intercept listener can be set on this calendar. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    boolean isSelected(Calendar calendar) {
        return mHost != null && mHost.isSelected(calendar);
    }

    /** Selection state of the day before (offset -1) or after (offset 1) the given one. */
    boolean isSelected(Calendar calendar, int offset) {
        return isSelected(CalendarView.offsetDay(calendar, offset));
    }

    /** Sets the scheme paint to the day's colour before onDrawScheme; colour 0 keeps the default. */
    void prepareSchemePaint(Calendar calendar) {
        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : SCHEME_COLOR);
    }

    /** Draws one day whose cell starts at (x, y). */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(1, (mItems.size() + 6) / 7);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty() || getWidth() == 0) {
            return;
        }
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            drawDay(canvas, mItems.get(i), (i % 7) * mItemWidth, (i / 7) * mItemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
