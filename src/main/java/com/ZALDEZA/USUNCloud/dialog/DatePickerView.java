/*
 * Binds up to five wheel views found in a given layout. The chosen year, month, day, hour and
 * minute live in fields that the wheel listeners update as the user scrolls. setDate fills each
 * wheel with formatted labels and a starting selection, then installs the listeners. getTime only
 * formats the fields, so it reflects the latest wheel selections, and changing the year or month
 * rebuilds the day wheel through updateDays. The hour and minute wheels are used only when both
 * were found and hasSelectTime is set.
 */
package com.ZALDEZA.USUNCloud.dialog;

import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期(时间)选择器. Drives the wheels of the timepicker layout (ids year, month, day and, with
 * hasSelectTime, hour and min). The day wheel follows the chosen year and month, so 2月 has 28 or
 * 29 days. {@link #getTime()} gives "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the time wheels.
 */
public class DatePickerView {

    /**
     * The year wheel covers START_YEAR to END_YEAR inclusive, 201 labels, so wheel position p is
     * year START_YEAR + p.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /** Screen height in pixels; the wheel text is sized from it. Set before setDate/setDateTime. */
    public int screenHeight;

    private final boolean hasSelectTime;
    private final CycleWheelView wvYear;
    private final CycleWheelView wvMonth;
    private final CycleWheelView wvDay;
    private final CycleWheelView wvHour;
    private final CycleWheelView wvMinute;
    /**
     * These defaults reach getTime only if setDate was never called.
     */
    private int year = START_YEAR;
    /** 0-based, like Calendar.MONTH. */
    private int month;
    private int day = 1;
    private int hour;
    private int minute;

    public DatePickerView(View view) {
        this(view, false);
    }

    /**
     * findViewById gives null when the layout lacks an id, so wvHour and wvMinute may be null;
     * setDate checks them before use.
     */
    public DatePickerView(View view, boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        wvYear = (CycleWheelView) view.findViewById(R.id.year);
        wvMonth = (CycleWheelView) view.findViewById(R.id.month);
        wvDay = (CycleWheelView) view.findViewById(R.id.day);
        wvHour = (CycleWheelView) view.findViewById(R.id.hour);
        wvMinute = (CycleWheelView) view.findViewById(R.id.min);
    }

    /** month is 0-based (Calendar.MONTH). */
    public void setDate(int year, int month, int day) {
        setDate(year, month, day, 0, 0);
    }

    /** With the time wheels; month is 0-based (Calendar.MONTH). */
    public void setDate(int year, int month, int day, int hour, int minute) {
        // The year is clamped so its wheel index is valid: 1850 becomes 1900 (index 0), and 2000
        // gives index 100. Month, day, hour and minute are stored as given.
        this.year = Math.max(START_YEAR, Math.min(END_YEAR, year));
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        // Three percent of the screen height: 1920 px gives 57.6. A zero value means screenHeight
        // was not set, and the wheels keep their own text size.
        float textSize = screenHeight > 0 ? (screenHeight / 100f) * 3 : 0;

        // The year wheel is the only wheel that does not cycle; month, day, hour and minute wrap
        // around.
        setupWheel(wvYear, numbers(START_YEAR, END_YEAR, "%d年"), this.year - START_YEAR, false, textSize);
        setupWheel(wvMonth, numbers(1, 12, "%02d月"), month, true, textSize);
        // Days are 1-based while wheel positions start at 0, hence day - 1. daysInMonth reads the
        // year and month stored just above.
        setupWheel(wvDay, numbers(1, daysInMonth(), "%02d日"), day - 1, true, textSize);
        wvYear.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // A position maps straight back to a year because the labels start at START_YEAR.
                DatePickerView.this.year = START_YEAR + position;
                updateDays();
            }
        });
        wvMonth.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                DatePickerView.this.month = position;
                updateDays();
            }
        });
        wvDay.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                DatePickerView.this.day = position + 1;
            }
        });

        if (wvHour != null && wvMinute != null) {
            if (hasSelectTime) {
                wvHour.setVisibility(View.VISIBLE);
                wvMinute.setVisibility(View.VISIBLE);
                setupWheel(wvHour, numbers(0, 23, "%02d时"), hour, true, textSize);
                setupWheel(wvMinute, numbers(0, 59, "%02d分"), minute, true, textSize);
                wvHour.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, String label) {
                        DatePickerView.this.hour = position;
                    }
                });
                wvMinute.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, String label) {
                        DatePickerView.this.minute = position;
                    }
                });
            } else {
                wvHour.setVisibility(View.GONE);
                wvMinute.setVisibility(View.GONE);
            }
        }
    }

    /** 选中的日期 "yyyy-MM-dd"，带时间时为 "yyyy-MM-dd HH:mm" */
    public String getTime() {
        // month + 1 turns the 0-based field into a calendar month, so month 1 prints as 02.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
        if (hasSelectTime) {
            return date + String.format(Locale.CHINA, " %02d:%02d", hour, minute);
        }
        return date;
    }

    /**
     * Each wheel shows five rows. If setWheelSize throws, the exception is printed and the setup
     * continues with the remaining steps.
     */
    private void setupWheel(CycleWheelView wheel, List<String> labels, int selection, boolean cycle, float textSize) {
        wheel.setLabels(labels);
        try {
            wheel.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        if (textSize > 0) {
            wheel.setLabelTextSize(textSize);
        }
        wheel.setCycleEnable(cycle);
        wheel.setSelection(selection);
    }

    /** The day wheel gets the length of the chosen month; the day is kept, or the last day. */
    private void updateDays() {
        int max = daysInMonth();
        // For example, day 31 followed by a move to a 30-day month gives 30. Returning to a 31-day
        // month keeps 30, because the capped value is the one stored.
        if (day > max) {
            day = max;
        }
        wvDay.setLabels(numbers(1, max, "%02d日"));
        wvDay.setSelection(day - 1);
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only the year and month decide the result,
        // and day 1 keeps the calendar inside that month. February yields 29 for year 2000 and 28
        // for year 1900.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Labels for from through to inclusive; for example, "%02d月" with 3 gives 03月.
     */
    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.CHINA, format, i));
        }
        return list;
    }
}
