/*
 * Holds one point of recent temperature data: year, month and day as ints, the reading as a String
 * and the date again as text.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

/**
 * 近期基础体温数据
 */

public class GetRecentlyTemperatureChartDataResponse {
    private int Year;//年份
    private int Month;//月份
    private int Day;//姨妈日期天
    /**
     * Value is a String, so a chart must parse it and handle a null or non-numeric value before
     * plotting.
     */
    private String Value;//当天基础体温值
    private String DateStr;//当天日期

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getDateStr() {
        return DateStr;
    }

    public void setDateStr(String dateStr) {
        DateStr = dateStr;
    }
}
