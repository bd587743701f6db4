/*
 * Holds the reply for the menstrual setting. MenstrualSettingBean carries the saved last-period
 * date and the two averages: cycle length and continued days. The outer fields give a minimum,
 * maximum and default for each of those averages. All numbers are ints and are stored as received,
 * with no range checks here. UpdatePatientPregnantStateAction sends the same quantities back as
 * Strings.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetPrePatientMenstrualSettingResponse implements NonProguard {

    private MenstrualSettingBean MenstrualSetting;
    /**
     * Minimum, maximum and default for AvgCycleDays. This class does not check that Min is at most
     * Default and Default at most Max, so any picker built on them must handle reversed or equal
     * bounds. A reply that omits one of these reads as 0.
     */
    private int MinAvgCycleDays;
    private int MaxAvgCycleDays;
    private int DefaultAvgCycleDays;
    /**
     * The same triple for AvgContinuedDays, under the same rules as the cycle-day bounds.
     */
    private int MinAvgContinuedDays;
    private int MaxAvgContinuedDays;
    private int DefaultAvgContinuedDays;

    public MenstrualSettingBean getMenstrualSetting() {
        return MenstrualSetting;
    }

    public void setMenstrualSetting(MenstrualSettingBean MenstrualSetting) {
        this.MenstrualSetting = MenstrualSetting;
    }

    public int getMinAvgCycleDays() {
        return MinAvgCycleDays;
    }

    public void setMinAvgCycleDays(int MinAvgCycleDays) {
        this.MinAvgCycleDays = MinAvgCycleDays;
    }

    public int getMaxAvgCycleDays() {
        return MaxAvgCycleDays;
    }

    public void setMaxAvgCycleDays(int MaxAvgCycleDays) {
        this.MaxAvgCycleDays = MaxAvgCycleDays;
    }

    public int getDefaultAvgCycleDays() {
        return DefaultAvgCycleDays;
    }

    public void setDefaultAvgCycleDays(int DefaultAvgCycleDays) {
        this.DefaultAvgCycleDays = DefaultAvgCycleDays;
    }

    public int getMinAvgContinuedDays() {
        return MinAvgContinuedDays;
    }

    public void setMinAvgContinuedDays(int MinAvgContinuedDays) {
        this.MinAvgContinuedDays = MinAvgContinuedDays;
    }

    public int getMaxAvgContinuedDays() {
        return MaxAvgContinuedDays;
    }

    public void setMaxAvgContinuedDays(int MaxAvgContinuedDays) {
        this.MaxAvgContinuedDays = MaxAvgContinuedDays;
    }

    public int getDefaultAvgContinuedDays() {
        return DefaultAvgContinuedDays;
    }

    public void setDefaultAvgContinuedDays(int DefaultAvgContinuedDays) {
        this.DefaultAvgContinuedDays = DefaultAvgContinuedDays;
    }

    /**
     * The saved values themselves. Compare them against the outer Min and Max fields before
     * showing them.
     */
    public static class MenstrualSettingBean {

        private String LMPDate;
        /**
         * Stored as ints, so a missing value reads as 0 rather than null. The caller cannot tell 0
         * from an absent value.
         */
        private int AvgCycleDays;
        private int AvgContinuedDays;

        public String getLMPDate() {
            return LMPDate;
        }

        public void setLMPDate(String LMPDate) {
            this.LMPDate = LMPDate;
        }

        public int getAvgCycleDays() {
            return AvgCycleDays;
        }

        public void setAvgCycleDays(int AvgCycleDays) {
            this.AvgCycleDays = AvgCycleDays;
        }

        public int getAvgContinuedDays() {
            return AvgContinuedDays;
        }

        public void setAvgContinuedDays(int AvgContinuedDays) {
            this.AvgContinuedDays = AvgContinuedDays;
        }
    }
}
