package com.ZALDEZA.USUNCloud.datecard;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历管理: the selected day, the shown period (a month, or the week of the selected day) and the
 * days that may be picked (minDate..maxDate). Weeks start on Sunday.
 */
public class CalendarManager {

    public enum State {
        MONTH,
        WEEK
    }

    private LocalDate selected;
    private State state;
    private final LocalDate minDate;
    private final LocalDate maxDate;
    /** First day of the shown month, or the Sunday of the shown week. */
    private LocalDate activeStart;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
        showPeriodOf(selected);
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    public State getState() {
        return state;
    }

    /** Switches between month and week view; the period of the selected day is shown. */
    public void toggleView() {
        state = state == State.MONTH ? State.WEEK : State.MONTH;
        showPeriodOf(selected);
    }

    public boolean isEnabled(LocalDate date) {
        return (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate));
    }

    /** Selects a day between minDate and maxDate and shows its period; false for other days. */
    public boolean selectDay(LocalDate date) {
        if (!isEnabled(date)) {
            return false;
        }
        selected = date;
        showPeriodOf(date);
        return true;
    }

    private void showPeriodOf(LocalDate date) {
        if (state == State.MONTH) {
            activeStart = date.withDayOfMonth(1);
        } else {
            activeStart = weekStart(date);
        }
    }

    private static LocalDate weekStart(LocalDate date) {
        int dow = date.getDayOfWeek();
        return date.minusDays(dow == DateTimeConstants.SUNDAY ? 0 : dow);
    }

    private LocalDate activeEnd() {
        return state == State.MONTH ? activeStart.plusMonths(1).minusDays(1) : activeStart.plusDays(6);
    }

    public boolean hasNext() {
        return maxDate == null || activeEnd().isBefore(maxDate);
    }

    public boolean hasPrev() {
        return minDate == null || activeStart.isAfter(minDate);
    }

    public boolean next() {
        if (!hasNext()) {
            return false;
        }
        activeStart = state == State.MONTH ? activeStart.plusMonths(1) : activeStart.plusWeeks(1);
        return true;
    }

    public boolean prev() {
        if (!hasPrev()) {
            return false;
        }
        activeStart = state == State.MONTH ? activeStart.minusMonths(1) : activeStart.minusWeeks(1);
        return true;
    }

    /** Title of the shown period, e.g. "2018年3月". */
    public String getHeaderText() {
        LocalDate mid = state == State.MONTH ? activeStart : activeStart.plusDays(3);
        return mid.getYear() + "年" + mid.getMonthOfYear() + "月";
    }

    /** Whether the day belongs to the shown month (in week view every shown day does). */
    public boolean isInActivePeriod(LocalDate date) {
        if (state == State.WEEK) {
            return true;
        }
        return date.getYear() == activeStart.getYear() && date.getMonthOfYear() == activeStart.getMonthOfYear();
    }

    /** The weeks to draw, each a list of seven days from Sunday. */
    public List<List<LocalDate>> getWeeks() {
        List<List<LocalDate>> weeks = new ArrayList<>();
        LocalDate day = weekStart(activeStart);
        LocalDate end = activeEnd();
        while (!day.isAfter(end)) {
            List<LocalDate> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(day);
                day = day.plusDays(1);
            }
            weeks.add(week);
        }
        return weeks;
    }
}
