// Stand-in for com.haibin:calendarview (not served): a month page in single-select mode; subclasses draw the days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y) {
        onLoopStart(x, y);
        boolean isSelected = isSelected(calendar);
        boolean hasScheme = calendar.hasScheme();
        if (hasScheme) {
            // A selected day gets its scheme drawn too only when onDrawSelected returns true.
            boolean drawScheme = false;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, y, true);
            }
            if (drawScheme || !isSelected) {
                prepareSchemePaint(calendar);
                onDrawScheme(canvas, calendar, x, y);
            }
        } else if (isSelected) {
            onDrawSelected(canvas, calendar, x, y, false);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Called at the start of each day's drawing with its cell origin. */
    protected void onLoopStart(int x, int y) {
    }

    /** @return true to have onDrawScheme called for this selected day as well */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
