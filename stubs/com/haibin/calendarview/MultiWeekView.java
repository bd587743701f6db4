// Stand-in for com.haibin:calendarview (not served): a one-week row in multi-select mode; subclasses draw the days
// and learn whether the neighbouring days are selected too.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MultiWeekView extends BaseView {

    public MultiWeekView(Context context) {
        super(context);
    }

    @Override
    final void drawDay(Canvas canvas, Calendar calendar, int x, int y) {
        boolean isSelected = isSelected(calendar);
        boolean hasScheme = calendar.hasScheme();
        boolean isSelectedPre = isSelected(calendar, -1);
        boolean isSelectedNext = isSelected(calendar, 1);
        if (hasScheme) {
            boolean drawScheme = false;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, true, isSelectedPre, isSelectedNext);
            }
            if (drawScheme || !isSelected) {
                prepareSchemePaint(calendar);
                onDrawScheme(canvas, calendar, x, isSelected);
            }
        } else if (isSelected) {
            onDrawSelected(canvas, calendar, x, false, isSelectedPre, isSelectedNext);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    /** @return true to have onDrawScheme called for this selected day as well */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
