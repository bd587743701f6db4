/*
 * Models the fetus growth list reply as a single list of FetusGrowthDataListBean entries. Each
 * entry holds strings for creation time, two image addresses, weight, height, due date distance,
 * pregnancy week and change, plus an int PregnantDay. Only the nested entry class implements
 * NonProguard.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetFetusGrowthDataListResponse {

    /**
     * Null when the reply lacks this key. The getter returns this list itself rather than a copy,
     * so changes made through it alter the response object.
     */
    private List<FetusGrowthDataListBean> FetusGrowthDataList;

    public List<FetusGrowthDataListBean> getFetusGrowthDataList() {
        return FetusGrowthDataList;
    }

    public void setFetusGrowthDataList(List<FetusGrowthDataListBean> FetusGrowthDataList) {
        this.FetusGrowthDataList = FetusGrowthDataList;
    }

    public static class FetusGrowthDataListBean implements NonProguard {
        private String CreateTime;
        /**
         * Each entry keeps two image addresses, FetusImageUrl and ImageOriginalUrl, as independent
         * strings, and nothing ties one to the other.
         */
        private String FetusImageUrl;
        private String WeightStr;
        private String HeightStr;
        private String DistanceDueDate;
        private String PregnantWeekStr;
        private String Change;
        private String ImageOriginalUrl;
        /**
         * This is the only int in the entry, so it reads 0 when its key is absent, while every
         * other field here becomes null.
         */
        private int PregnantDay;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getFetusImageUrl() {
            return FetusImageUrl;
        }

        public void setFetusImageUrl(String FetusImageUrl) {
            this.FetusImageUrl = FetusImageUrl;
        }

        public String getWeightStr() {
            return WeightStr;
        }

        public void setWeightStr(String WeightStr) {
            this.WeightStr = WeightStr;
        }

        public String getHeightStr() {
            return HeightStr;
        }

        public void setHeightStr(String HeightStr) {
            this.HeightStr = HeightStr;
        }

        public String getDistanceDueDate() {
            return DistanceDueDate;
        }

        public void setDistanceDueDate(String DistanceDueDate) {
            this.DistanceDueDate = DistanceDueDate;
        }

        public String getPregnantWeekStr() {
            return PregnantWeekStr;
        }

        public void setPregnantWeekStr(String PregnantWeekStr) {
            this.PregnantWeekStr = PregnantWeekStr;
        }

        public String getChange() {
            return Change;
        }

        public void setChange(String Change) {
            this.Change = Change;
        }

        public String getImageOriginalUrl() {
            return ImageOriginalUrl;
        }

        public void setImageOriginalUrl(String ImageOriginalUrl) {
            this.ImageOriginalUrl = ImageOriginalUrl;
        }

        public int getPregnantDay() {
            return PregnantDay;
        }

        public void setPregnantDay(int PregnantDay) {
            this.PregnantDay = PregnantDay;
        }
    }
}
