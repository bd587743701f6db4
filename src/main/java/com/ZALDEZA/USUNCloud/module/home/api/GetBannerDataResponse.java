/*
 * Models the banner reply as a PregnantState string and one nested GoodPregnancyRateBean. The bean
 * holds a level, a percent, a period type and two day distances. The nested bean implements
 * NonProguard; the outer class does not.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 获得导航栏的数据回复
 */
public class GetBannerDataResponse {

    private String PregnantState;
    /**
     * Null when the reply leaves this object out, so any caller of getGoodPregnancyRate must check
     * for null before reading the bean's values.
     */
    private GoodPregnancyRateBean GoodPregnancyRate;

    public String getPregnantState() {
        return PregnantState;
    }

    public void setPregnantState(String PregnantState) {
        this.PregnantState = PregnantState;
    }

    public GoodPregnancyRateBean getGoodPregnancyRate() {
        return GoodPregnancyRate;
    }

    public void setGoodPregnancyRate(GoodPregnancyRateBean GoodPregnancyRate) {
        this.GoodPregnancyRate = GoodPregnancyRate;
    }

    /**
     * Keeps each code and its display name as two separate strings (LevelCode and LevelName,
     * PeriodTypeCode and PeriodTypeName). Nothing in this class keeps the two values of a pair
     * consistent with each other.
     */
    public static class GoodPregnancyRateBean implements NonProguard {
        private String LevelCode;
        private String LevelName;
        /**
         * Stored as a double, so a fractional value keeps its fraction. It reads 0.0 when the key
         * is absent.
         */
        private double Percent;
        private String PeriodTypeCode;
        private String PeriodTypeName;
        /**
         * Both day distances are primitive ints and default to 0 when their keys are missing, so a
         * missing value looks the same as a real 0.
         */
        private int NextMenstrualPeriodDistanceDays;
        private int NextOvulationDayDistanceDays;

        public String getLevelCode() {
            return LevelCode;
        }

        public void setLevelCode(String LevelCode) {
            this.LevelCode = LevelCode;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public double getPercent() {
            return Percent;
        }

        public void setPercent(double Percent) {
            this.Percent = Percent;
        }

        public String getPeriodTypeCode() {
            return PeriodTypeCode;
        }

        public void setPeriodTypeCode(String PeriodTypeCode) {
            this.PeriodTypeCode = PeriodTypeCode;
        }

        public String getPeriodTypeName() {
            return PeriodTypeName;
        }

        public void setPeriodTypeName(String PeriodTypeName) {
            this.PeriodTypeName = PeriodTypeName;
        }

        public int getNextMenstrualPeriodDistanceDays() {
            return NextMenstrualPeriodDistanceDays;
        }

        public void setNextMenstrualPeriodDistanceDays(int NextMenstrualPeriodDistanceDays) {
            this.NextMenstrualPeriodDistanceDays = NextMenstrualPeriodDistanceDays;
        }

        public int getNextOvulationDayDistanceDays() {
            return NextOvulationDayDistanceDays;
        }

        public void setNextOvulationDayDistanceDays(int NextOvulationDayDistanceDays) {
            this.NextOvulationDayDistanceDays = NextOvulationDayDistanceDays;
        }
    }
}
