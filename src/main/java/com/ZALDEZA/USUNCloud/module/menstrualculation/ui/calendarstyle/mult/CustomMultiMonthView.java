/*
 * Draws each day cell of a month page in multi-select mode, using the cell sizes and paints
 * inherited from MultiMonthView. onPreviewHook runs first and sets the radius shared by every
 * shape. onDrawSelected then fills selected days so that adjacent ones join into one rounded band,
 * onDrawScheme rings marked days, and onDrawText picks a paint for the day number. The shape of
 * the band depends only on whether the previous and next cells are also selected, which the base
 * class passes in.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.calendarstyle.mult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiMonthView;

/**
 * Month page for multi-select mode. Selected days join into one rounded band, and scheme days get
 * a stroked ring in the scheme paint.
 */
public class CustomMultiMonthView extends MultiMonthView {

    /**
     * Half-height of the selected band and radius of the scheme ring; it stays zero until
     * onPreviewHook sets it.
     */
    private int mRadius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division truncates before the doubling: cells 104 by 130 give 104 / 5 = 20, so
        // the radius is 40 and the band is 80 px tall.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke style makes onDrawScheme draw an outline ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (isSelectedPre) {
            if (isSelectedNext) {
                // Both neighbours are selected, so a full-width strip meets the strips of the
                // cells on either side with no gap.
                canvas.drawRect(x, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            } else {
                // Last day of a run: a strip from the left edge to the center plus a circle gives
                // a rounded right end.
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        } else {
            // The first day of a run gets a strip from the center to the right edge; an isolated
            // day gets only the circle.
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        // Returning false makes the base class skip onDrawScheme for this day, so no ring is drawn
        // over the band.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        // A day rejected by onCalendarIntercept falls to the other-month paint even inside the
        // current month, as an out-of-range day does.
        boolean isEnable = !onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
