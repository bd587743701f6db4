/*
 * Wraps a CalendarView so the menstrual-calendar screen can read today's date from it, show that
 * year and month as a title, forward date selections to a listener, scroll to a given date, and
 * build maps of coloured scheme markers. Every method uses the view stored by the constructor, so
 * the constructor must run first. The setters return this so calls can be chained. Marker maps are
 * keyed by each Calendar's toString(), which makes them ready to hand to the view as scheme data.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils;

import android.content.Context;
import android.graphics.Color;

import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.CalendarmenstruationActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.Map;

public class CalendarViewManager {

    private Context context;
    private CalendarView calendarView;

    /**
     * Builds the title as the view's current year, then 年, then the month, then 月, and writes it
     * into the given title view.
     */
    public CalendarViewManager setCurrentDate(DTitleView titleview) {

        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        String msg = year + "年" + month + "月";
        if (msg != null)
            titleview.setTextViewTitle(msg);
        return this;
    }

    /**
     * Registers a single select callback on the view. A null listener is tolerated because the
     * callback checks for null before forwarding each selection. Out-of-range selections are
     * ignored.
     */
    public CalendarViewManager getLocalYearMonth(final CalendarManagerListener calendarManagerListener) {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if (calendarManagerListener != null)
                    calendarManagerListener.getTitleMsg(calendar.getYear(), calendar.getMonth(), calendar.getDay(), isClick);
            }
        });
        return this;
    }


    /**
     * 生成日历标记：当月 2~7 日为红色区段，另有 1~30 日的蓝色“孕中期”区段
     *
     * @param currentYear
     * @param currentMonth
     * @return
     */
    public Map<String, Calendar> getMap(int currentYear, int currentMonth) {
        // Both loops put into the same map, and keys come from Calendar.toString(). Any entry put
        // later with an equal key replaces the earlier one.
        Map<String, Calendar> map = new HashMap<>();
        // Red run: day 2 gets leftBg, days 3 to 6 get an empty tag, and day 7 gets rightBg. The
        // tags mark the start, middle and end of the band.
        for (int i = 2; i <= 7; i++) {
            if (i == 2) {
                map.put(getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#FFBFBF"), "leftBg", null).toString(),
                        getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#FFBFBF"), "leftBg", null));
            } else if (i == 7) {
                map.put(getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#FFBFBF"), "rightBg", null).toString(),
                        getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#FFBFBF"), "rightBg", null));
            } else {
                map.put(getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#FFBFBF"), "", null).toString(),
                        getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#FFBFBF"), "", null));
            }
        }
        // Blue run over days 1 to 30. Day 1 gets leftBg and day 30 gets rightBg. Days 2 to 29 get
        // normalBg plus an extra white type-1 scheme labelled 孕中期.
        for (int i = 1; i <= 30; i++){
            if (i == 1){
                map.put(getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#A1D8FF"), "leftBg", null).toString(),
                        getSchemeCalendar(currentYear,currentMonth,i,Color.parseColor("#A1D8FF"),"leftBg",null));
            } else if (i == 30){
                map.put(getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#A1D8FF"), "rightBg", null).toString(),
                        getSchemeCalendar(currentYear,currentMonth,i,Color.parseColor("#A1D8FF"),"rightBg",null));
            } else {
                Calendar.Scheme scheme = new Calendar.Scheme();
                scheme.setType(1);
                scheme.setScheme("孕中期");
                scheme.setShcemeColor(Color.parseColor("#ffffff"));
                map.put(getSchemeCalendar(currentYear, currentMonth, i, Color.parseColor("#A1D8FF"), "normalBg", scheme).toString(),
                        getSchemeCalendar(currentYear,currentMonth,i,Color.parseColor("#A1D8FF"),"normalBg",scheme));
            }
        }
        return map;
    }


    /**
     * Builds a marker Calendar with an int colour and a tag string in its scheme text. The
     * optional extra scheme is attached only when it is non-null.
     */
    public static Calendar getSchemeCalendar(int year, int month, int day, int color, String txt, Calendar.Scheme scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(txt);
        if (scheme != null)
            calendar.addScheme(scheme);
        return calendar;
    }

    /**
     * Variant without a colour: the string argument is stored as the scheme text, and no scheme
     * colour is set.
     */
    public static Calendar getSchemeCalendar(int year, int month, int day, String color, Calendar.Scheme scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(color);
        if (scheme != null)
            calendar.addScheme(scheme);
        return calendar;
    }

    /**
     * Callback that receives the selected date's year, month and day, and whether the selection
     * came from a click.
     */
    public interface CalendarManagerListener {
        void getTitleMsg(int year, int month, int day, boolean isClick);
    }

    /**
     * Keeps the view that every other method reads from. The view's selected state is cleared at
     * construction.
     */
    public CalendarViewManager(CalendarmenstruationActivity context, CalendarView calendarView) {
        this.context = context;
        this.calendarView = calendarView;
        calendarView.setSelected(false);
    }

    /**
     * 当前日期年份
     */
    public int getCurrentYear() {
        int year = calendarView.getCurYear();
        return year;
    }

    /**
     * 当前日期月份
     */
    public int getCurrentMonth() {
        int month = calendarView.getCurMonth();
        return month;
    }

    /**
     * 当前日期天
     */
    public int getCurrentDay() {
        int day = calendarView.getCurDay();
        return day;
    }

    /**
     * 跳转到指定日期，year 为 0 时跳转今天
     */
    public CalendarViewManager setlocalToday(int year, int month, int day) {
        if (calendarView != null) {
            if (year == 0) {
                calendarView.scrollToCalendar(getCurrentYear(), getCurrentMonth(), getCurrentDay());

            } else {
                calendarView.scrollToCalendar(year, month, day);
            }
        }
        return this;
    }

}
