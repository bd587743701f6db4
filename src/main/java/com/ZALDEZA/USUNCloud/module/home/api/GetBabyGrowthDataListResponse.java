/*
 * Models the baby growth list reply as a LastUpdateTime string plus a list of
 * BabyGrowthDataListBean entries. Each entry holds only strings: creation time, head image
 * address, month age, and the weight and height ranges.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

/**
 * 获得宝宝成长数据列表回复
 */
public class GetBabyGrowthDataListResponse {

    /**
     * Comes back as a string of the same type as lastUpdateTime in the request, so it can be
     * handed to the next GetBabyGrowthDataListAction without any parsing.
     */
    private String LastUpdateTime;

    /**
     * Null when the reply has no such key, so callers must check it before iterating. The getter
     * returns this same list object, so any change made through it changes the response.
     */
    private List<BabyGrowthDataListBean> BabyGrowthDataList;

    public void setLastUpdateTime(String LastUpdateTime) {
        this.LastUpdateTime = LastUpdateTime;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public List<BabyGrowthDataListBean> getBabyGrowthDataList() {
        return BabyGrowthDataList;
    }

    public void setBabyGrowthDataList(List<BabyGrowthDataListBean> babyGrowthDataList) {
        BabyGrowthDataList = babyGrowthDataList;
    }

    /**
     * Only this nested entry class implements NonProguard; the outer response class does not.
     * Under Gson's default field naming, each capitalized field is filled from the JSON key with
     * exactly the same spelling, so renaming a field stops it from being filled.
     */
    public static class BabyGrowthDataListBean implements NonProguard {
        private String CreateTime;
        private String BabyHeadImageUrl;
        private String MonthAgeStr;
        private String WeightRange;
        private String HeightRange;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
        public String getBabyHeadImageUrl() {
            return BabyHeadImageUrl;
        }

        public void setBabyHeadImageUrl(String babyHeadImageUrl) {
            BabyHeadImageUrl = babyHeadImageUrl;
        }

        public String getMonthAgeStr() {
            return MonthAgeStr;
        }

        public void setMonthAgeStr(String monthAgeStr) {
            MonthAgeStr = monthAgeStr;
        }

        public String getWeightRange() {
            return WeightRange;
        }

        public void setWeightRange(String weightRange) {
            WeightRange = weightRange;
        }

        public String getHeightRange() {
            return HeightRange;
        }

        public void setHeightRange(String heightRange) {
            HeightRange = heightRange;
        }
    }
}
