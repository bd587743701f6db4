// Stand-in for com.haibin:calendarview (not served): a one-week row in single-select mode; subclasses draw the days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y) {
        boolean isSelected = isSelected(calendar);
        boolean hasScheme = calendar.hasScheme();
        if (hasScheme) {
            boolean drawScheme = false;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, true);
            }
            if (drawScheme || !isSelected) {
                prepareSchemePaint(calendar);
                onDrawScheme(canvas, calendar, x);
            }
        } else if (isSelected) {
            onDrawSelected(canvas, calendar, x, false);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    /** @return true to have onDrawScheme called for this selected day as well */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
