/*
 * Models the cycle-data reply: a supplementary-setting indicator, a pregnancy state string and one
 * month of calendar days. PregnantCalendarDataBean carries the year and month. Each
 * DataItemListBean in its list describes one day through a Type string, a Remark, a DateStr and a
 * set of boolean markers. The markers come in Beginning/Ending pairs for the menstrual, predicted,
 * ovulation, and early, mid and late conception periods, next to single flags for selected, today
 * and ovulation day. Nothing here computes those markers; the classes only hold what they are
 * given.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetMenstrualCycleDataResponse implements NonProguard {


    /**
     * IsNeedSupplementMenstrualSetting : true
     * PregnantState : string
     * PregnantCalendarData : {"Year":2017,"Month":10,"DataItemList":[{"Day":1,"Type":"string","IsSelected":true,"IsToday":true,"IsBeginningOfMenstrualPeriod":true,"IsEndingOfMenstrualPeriod":true,"IsOvulationDay":true,"IsBeginningOfPredictPeriod":true,"IsEndingOfPredictPeriod":true}]}
     */

    private String IsNeedSupplementMenstrualSetting;
    private String PregnantState;
    /**
     * Null when no calendar block was set, so callers check it before reading Year, Month or the
     * day list.
     */
    private PregnantCalendarDataBean PregnantCalendarData;

    /**
     * Takes and returns the indicator as text, although the sample shows a boolean value. Callers
     * compare strings rather than test a boolean, and the value is null until set.
     */
    public void setIsNeedSupplementMenstrualSetting(String isNeedSupplementMenstrualSetting) {
        IsNeedSupplementMenstrualSetting = isNeedSupplementMenstrualSetting;
    }

    public String getIsNeedSupplementMenstrualSetting() {
        return IsNeedSupplementMenstrualSetting;
    }

    public String getPregnantState() {
        return PregnantState;
    }

    public void setPregnantState(String pregnantState) {
        PregnantState = pregnantState;
    }

    public PregnantCalendarDataBean getPregnantCalendarData() {
        return PregnantCalendarData;
    }

    public void setPregnantCalendarData(PregnantCalendarDataBean pregnantCalendarData) {
        PregnantCalendarData = pregnantCalendarData;
    }

    /**
     * One calendar month. Year and Month are plain ints with no range check, and they default to 0
     * when never set.
     */
    public static class PregnantCalendarDataBean implements NonProguard {
        /**
         * Year : 2017
         * Month : 10
         * DataItemList : [{"Day":1,"Type":"string","IsSelected":true,"IsToday":true,"IsBeginningOfMenstrualPeriod":true,"IsEndingOfMenstrualPeriod":true,"IsOvulationDay":true,"IsBeginningOfPredictPeriod":true,"IsEndingOfPredictPeriod":true}]
         */

        private int Year;
        private int Month;
        private List<DataItemListBean> DataItemList;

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

        /**
         * Hands out the stored list itself, so sorting or filtering it in place changes what this
         * bean returns afterwards.
         */
        public List<DataItemListBean> getDataItemList() {
            return DataItemList;
        }

        public void setDataItemList(List<DataItemListBean> dataItemList) {
            DataItemList = dataItemList;
        }

        /**
         * Per-day entry. Every boolean left unset stays false and Day stays 0, so a missing value
         * reads as an unmarked flag rather than causing an error.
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
             * IsBeginningOfPredictPeriod : true
             * IsEndingOfPredictPeriod : true
             */

            private int Day;
            /**
             * Type is a free string, and its values are not checked anywhere in this class.
             */
            private String Type;
            private boolean IsSelected;
            private boolean IsToday;
            private boolean IsBeginningOfMenstrualPeriod;
            private boolean IsEndingOfMenstrualPeriod;
            private boolean IsOvulationDay;
            private boolean IsBeginningOfPredictPeriod;
            private boolean IsEndingOfPredictPeriod;
            /**
             * The ovulation-period pair and the three conception-period pairs are absent from the
             * sample above, so they stay false unless set.
             */
            private boolean IsBeginningOfOvulationPeriod;
            private boolean IsEndingOfOvulationPeriod;
            private boolean IsBeginningOfEarlyConceptionPeriod;
            private boolean IsEndingOfEarlyConceptionPeriod;
            private boolean IsBeginningOfMidConceptionPeriod;
            private boolean IsEndingOfMidConceptionPeriod;
            private boolean IsBeginningOfLateConceptionPeriod;
            private boolean IsEndingOfLateConceptionPeriod;
            /**
             * Remark and DateStr are the only text fields besides Type, and both stay null unless
             * set.
             */
            private String Remark;
            private String DateStr;

            /**
             * Builds a log line with Day, Type, every flag and Remark, printing the
             * ovulation-period pair before the predicted pair. DateStr is not printed, so two
             * entries that differ only in DateStr print the same.
             */
            @Override
            public String toString() {
                return "DataItemListBean{" +
                        "Day=" + Day +
                        ", Type='" + Type + '\'' +
                        ", IsSelected=" + IsSelected +
                        ", IsToday=" + IsToday +
                        ", IsBeginningOfMenstrualPeriod=" + IsBeginningOfMenstrualPeriod +
                        ", IsEndingOfMenstrualPeriod=" + IsEndingOfMenstrualPeriod +
                        ", IsOvulationDay=" + IsOvulationDay +
                        ", IsBeginningOfOvulationPeriod=" + IsBeginningOfOvulationPeriod +
                        ", IsEndingOfOvulationPeriod=" + IsEndingOfOvulationPeriod +
                        ", IsBeginningOfPredictPeriod=" + IsBeginningOfPredictPeriod +
                        ", IsEndingOfPredictPeriod=" + IsEndingOfPredictPeriod +
                        ", IsBeginningOfEarlyConceptionPeriod=" + IsBeginningOfEarlyConceptionPeriod +
                        ", IsEndingOfEarlyConceptionPeriod=" + IsEndingOfEarlyConceptionPeriod +
                        ", IsBeginningOfMidConceptionPeriod=" + IsBeginningOfMidConceptionPeriod +
                        ", IsEndingOfMidConceptionPeriod=" + IsEndingOfMidConceptionPeriod +
                        ", IsBeginningOfLateConceptionPeriod=" + IsBeginningOfLateConceptionPeriod +
                        ", IsEndingOfLateConceptionPeriod=" + IsEndingOfLateConceptionPeriod +
                        ", Remark='" + Remark + '\'' +
                        '}';
            }

            /**
             * The accessors below are not in field order: Remark and DateStr come first and the
             * sample's own flags come last.
             */
            public String getRemark() {
                return Remark;
            }

            public void setDateStr(String dateStr) {
                DateStr = dateStr;
            }

            public String getDateStr() {
                return DateStr;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            /**
             * Flags absent from the sample use accessors without the leading Is, such as
             * isBeginningOfEarlyConceptionPeriod. A caller must use the exact names, because the
             * sample's flags further down keep the doubled form.
             */
            public boolean isBeginningOfEarlyConceptionPeriod() {
                return IsBeginningOfEarlyConceptionPeriod;
            }

            public void setBeginningOfEarlyConceptionPeriod(boolean beginningOfEarlyConceptionPeriod) {
                IsBeginningOfEarlyConceptionPeriod = beginningOfEarlyConceptionPeriod;
            }

            public boolean isEndingOfEarlyConceptionPeriod() {
                return IsEndingOfEarlyConceptionPeriod;
            }

            public void setEndingOfEarlyConceptionPeriod(boolean endingOfEarlyConceptionPeriod) {
                IsEndingOfEarlyConceptionPeriod = endingOfEarlyConceptionPeriod;
            }

            public boolean isBeginningOfMidConceptionPeriod() {
                return IsBeginningOfMidConceptionPeriod;
            }

            public void setBeginningOfMidConceptionPeriod(boolean beginningOfMidConceptionPeriod) {
                IsBeginningOfMidConceptionPeriod = beginningOfMidConceptionPeriod;
            }

            public boolean isEndingOfMidConceptionPeriod() {
                return IsEndingOfMidConceptionPeriod;
            }

            public void setEndingOfMidConceptionPeriod(boolean endingOfMidConceptionPeriod) {
                IsEndingOfMidConceptionPeriod = endingOfMidConceptionPeriod;
            }

            public boolean isBeginningOfLateConceptionPeriod() {
                return IsBeginningOfLateConceptionPeriod;
            }

            public void setBeginningOfLateConceptionPeriod(boolean beginningOfLateConceptionPeriod) {
                IsBeginningOfLateConceptionPeriod = beginningOfLateConceptionPeriod;
            }

            public boolean isEndingOfLateConceptionPeriod() {
                return IsEndingOfLateConceptionPeriod;
            }

            public void setEndingOfLateConceptionPeriod(boolean endingOfLateConceptionPeriod) {
                IsEndingOfLateConceptionPeriod = endingOfLateConceptionPeriod;
            }

            /**
             * The predicted-period pair appears in the sample but also uses the short accessor
             * style, unlike the other sample flags.
             */
            public boolean isBeginningOfPredictPeriod() {
                return IsBeginningOfPredictPeriod;
            }

            public void setBeginningOfPredictPeriod(boolean beginningOfPredictPeriod) {
                IsBeginningOfPredictPeriod = beginningOfPredictPeriod;
            }

            public boolean isEndingOfPredictPeriod() {
                return IsEndingOfPredictPeriod;
            }

            public void setEndingOfPredictPeriod(boolean endingOfPredictPeriod) {
                IsEndingOfPredictPeriod = endingOfPredictPeriod;
            }

            public boolean isBeginningOfOvulationPeriod() {
                return IsBeginningOfOvulationPeriod;
            }

            public void setBeginningOfOvulationPeriod(boolean beginningOfOvulationPeriod) {
                IsBeginningOfOvulationPeriod = beginningOfOvulationPeriod;
            }

            public boolean isEndingOfOvulationPeriod() {
                return IsEndingOfOvulationPeriod;
            }

            public void setEndingOfOvulationPeriod(boolean endingOfOvulationPeriod) {
                IsEndingOfOvulationPeriod = endingOfOvulationPeriod;
            }

            /**
             * Returns 0 when the day number was never set.
             */
            public int getDay() {
                return Day;
            }

            public void setDay(int day) {
                Day = day;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            /**
             * From here the accessor names double the Is prefix, so the getter is isIsSelected and
             * the setter is setIsSelected.
             */
            public boolean isIsSelected() {
                return IsSelected;
            }

            public void setIsSelected(boolean isSelected) {
                IsSelected = isSelected;
            }

            public boolean isIsToday() {
                return IsToday;
            }

            public void setIsToday(boolean isToday) {
                IsToday = isToday;
            }

            /**
             * Each marker is an independent flag, and nothing here stops one entry from being both
             * a Beginning and an Ending day.
             */
            public boolean isIsBeginningOfMenstrualPeriod() {
                return IsBeginningOfMenstrualPeriod;
            }

            public void setIsBeginningOfMenstrualPeriod(boolean isBeginningOfMenstrualPeriod) {
                IsBeginningOfMenstrualPeriod = isBeginningOfMenstrualPeriod;
            }

            public boolean isIsEndingOfMenstrualPeriod() {
                return IsEndingOfMenstrualPeriod;
            }

            public void setIsEndingOfMenstrualPeriod(boolean isEndingOfMenstrualPeriod) {
                IsEndingOfMenstrualPeriod = isEndingOfMenstrualPeriod;
            }

            /**
             * IsOvulationDay is a single-day flag kept apart from the ovulation-period pair, and
             * both can be true on the same entry.
             */
            public boolean isIsOvulationDay() {
                return IsOvulationDay;
            }

            public void setIsOvulationDay(boolean isOvulationDay) {
                IsOvulationDay = isOvulationDay;
            }
        }
    }

}
