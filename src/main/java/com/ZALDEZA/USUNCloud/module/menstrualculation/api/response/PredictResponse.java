/*
 * Models one month of prediction data: Year, Month and a list of per-day entries. Each entry has a
 * Day number, a Type string and five boolean markers: selected, today, menstrual start, menstrual
 * end and ovulation day. This class has the same shape as the calendar block of the cycle-data
 * reply but fewer flags. The two day types are distinct classes, so a list of one cannot be passed
 * where the other is expected.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class PredictResponse implements NonProguard {

    /**
     * Year : 2017
     * Month : 10
     * DataItemList : [{"Day":1,"Type":"string","IsSelected":true,"IsToday":true,"IsBeginningOfMenstrualPeriod":true,"IsEndingOfMenstrualPeriod":true,"IsOvulationDay":true}]
     */

    private int Year;
    private int Month;
    private List<DataItemListBean> DataItemList;

    public int getYear() {
        return Year;
    }

    /**
     * The setters here give the parameter the same name as the field, so the this prefix is what
     * writes the field.
     */
    public void setYear(int Year) {
        this.Year = Year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<DataItemListBean> getDataItemList() {
        return DataItemList;
    }

    public void setDataItemList(List<DataItemListBean> DataItemList) {
        this.DataItemList = DataItemList;
    }

    /**
     * Per-day entry: a flag never set stays false and Day stays 0.
     */
    public static class DataItemListBean implements NonProguard {
        /**
         * Day : 1
         * Type : string
         * IsSelected : true
         * IsToday : true
         * IsBeginningOfMenstrualPeriod : true
         * IsEndingOfMenstrualPeriod : true
         * IsOvulationDay : true
         */

        private int Day;
        /**
         * Type is free text and is not checked against any set of values here.
         */
        private String Type;
        private boolean IsSelected;
        private boolean IsToday;
        private boolean IsBeginningOfMenstrualPeriod;
        private boolean IsEndingOfMenstrualPeriod;
        private boolean IsOvulationDay;

        public int getDay() {
            return Day;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        /**
         * Accessor names double the Is prefix of the field, as in isIsSelected and setIsSelected.
         */
        public boolean isIsSelected() {
            return IsSelected;
        }

        public void setIsSelected(boolean IsSelected) {
            this.IsSelected = IsSelected;
        }

        public boolean isIsToday() {
            return IsToday;
        }

        public void setIsToday(boolean IsToday) {
            this.IsToday = IsToday;
        }

        public boolean isIsBeginningOfMenstrualPeriod() {
            return IsBeginningOfMenstrualPeriod;
        }

        public void setIsBeginningOfMenstrualPeriod(boolean IsBeginningOfMenstrualPeriod) {
            this.IsBeginningOfMenstrualPeriod = IsBeginningOfMenstrualPeriod;
        }

        public boolean isIsEndingOfMenstrualPeriod() {
            return IsEndingOfMenstrualPeriod;
        }

        public void setIsEndingOfMenstrualPeriod(boolean IsEndingOfMenstrualPeriod) {
            this.IsEndingOfMenstrualPeriod = IsEndingOfMenstrualPeriod;
        }

        public boolean isIsOvulationDay() {
            return IsOvulationDay;
        }

        public void setIsOvulationDay(boolean IsOvulationDay) {
            this.IsOvulationDay = IsOvulationDay;
        }
    }
}
