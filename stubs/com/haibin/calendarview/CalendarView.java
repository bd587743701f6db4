// Stand-in for com.haibin:calendarview (not served): a one-page month calendar. The page is drawn by the MonthView
// (or MultiMonthView) subclass named in the layout attribute app:month_view; a tap selects a day, a horizontal swipe
// or a tap on a grey day of the next/previous month turns the page, scrollToCalendar jumps to a date.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a LinearLayout with a fixed weekday bar and a single month page that is redrawn on each
 * turn. The library's CalendarView pages months through a ViewPager and also offers week and year
 * views, none of which this stub has.
 */
public class CalendarView extends LinearLayout {
    /**
     * The shown range is fixed here; the library takes its year range from layout attributes such
     * as min_year and max_year.
     */
    private static final int MIN_DATE = 19710101;
    private static final int MAX_DATE = 20551231;

    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mShowYear;
    private int mShowMonth;
    /** Keys (Calendar.toString) of the selected days: at most one unless the page is a MultiMonthView. */
    private final Set<String> mSelected = new HashSet<>();
    private Map<String, Calendar> mSchemeDates = new HashMap<>();
    private OnCalendarSelectListener mListener;
    private BaseView mMonthView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        addView(new WeekBar(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only app:month_view is read here, by matching attribute names; the library also reads
        // many other layout attributes, such as text colours and the week bar view, which this
        // stub ignores.
        String monthViewClass = attributeValue(attrs, "month_view");
        if (monthViewClass != null) {
            try {
                mMonthView = (BaseView) context.getClassLoader().loadClass(monthViewClass)
                        .getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("month_view " + monthViewClass + " cannot be created", e);
            }
            mMonthView.mHost = this;
            addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (!isMultiSelect()) {
            mSelected.add(dayOf(mCurYear, mCurMonth, mCurDay).toString());
        }
        showMonth(mCurYear, mCurMonth);
    }

    private static String attributeValue(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Marks the days whose keys (Calendar.toString) are in the map; the map is copied. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = new HashMap<>(schemeDates);
        showMonth(mShowYear, mShowMonth);
    }

    /** Shows the month of the date and selects the day; the listener hears it with isClick false. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = dayOf(year, month, day);
        if (!isInRange(target)) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(target);
            }
            return;
        }
        moveTo(year, month, day);
    }

    private boolean isMultiSelect() {
        return mMonthView instanceof MultiMonthView;
    }

    boolean isSelected(Calendar calendar) {
        return mSelected.contains(calendar.toString());
    }

    /** A tap on a day of the page. */
    void onItemClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (!calendar.isCurrentMonth()) {
            // A grey day of the neighbouring month turns the page to it.
            moveTo(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            return;
        }
        String key = calendar.toString();
        if (isMultiSelect()) {
            if (!mSelected.remove(key)) {
                mSelected.add(key);
            }
        } else {
            mSelected.clear();
            mSelected.add(key);
        }
        if (mMonthView != null) {
            mMonthView.invalidate();
        }
        if (mListener != null) {
            mListener.onCalendarSelect(calendar, true);
        }
    }

    /** Turns the page by months; the new page selects today if it is the current month, else its 1st. */
    void pageBy(int months) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        c.add(java.util.Calendar.MONTH, months);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1;
        int day = year == mCurYear && month == mCurMonth ? mCurDay : 1;
        if (isInRange(dayOf(year, month, day))) {
            moveTo(year, month, day);
        }
    }

    private void moveTo(int year, int month, int day) {
        if (!isMultiSelect()) {
            mSelected.clear();
            mSelected.add(dayOf(year, month, day).toString());
        }
        List<Calendar> items = showMonth(year, month);
        Calendar selected = dayOf(year, month, day);
        for (Calendar item : items) {
            if (item.toString().equals(selected.toString())) {
                selected = item;
                break;
            }
        }
        if (mListener != null) {
            mListener.onCalendarSelect(selected, false);
        }
    }

    /** Builds the six weeks (Sunday first) around the month, with today's flag and the scheme marks. */
    private List<Calendar> showMonth(int year, int month) {
        mShowYear = year;
        mShowMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // The grid always starts on the Sunday on or before the 1st and always holds 42 days. The
        // library can instead start weeks on another day through week_start and can show fewer
        // rows through its month view show mode.
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar item = dayOf(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            item.setCurrentMonth(item.getYear() == year && item.getMonth() == month);
            item.setCurrentDay(item.getYear() == mCurYear && item.getMonth() == mCurMonth && item.getDay() == mCurDay);
            Calendar marked = mSchemeDates.get(item.toString());
            if (marked != null) {
                item.copySchemeFrom(marked);
            }
            items.add(item);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        if (mMonthView != null) {
            mMonthView.mItems = items;
            mMonthView.requestLayout();
            mMonthView.invalidate();
        }
        return items;
    }

    static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** The day the given number of days after (or before, if negative) the given one. */
    static Calendar offsetDay(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return dayOf(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Days from 1971-01-01 to 2055-12-31 can be shown and selected. */
    static boolean isInRange(Calendar calendar) {
        int date = calendar.getYear() * 10000 + calendar.getMonth() * 100 + calendar.getDay();
        return date >= MIN_DATE && date <= MAX_DATE;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** The row of weekday names above the page. */
    private static class WeekBar extends View {
        /**
         * The names are fixed here, with Sunday first, whereas the library's week bar follows the
         * week start setting.
         */
        private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mHeight;

        WeekBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(0xFF333333);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float itemWidth = getWidth() / 7f;
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseline = mHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            for (int i = 0; i < NAMES.length; i++) {
                canvas.drawText(NAMES[i], itemWidth * i + itemWidth / 2, baseline, mPaint);
            }
        }
    }
}
