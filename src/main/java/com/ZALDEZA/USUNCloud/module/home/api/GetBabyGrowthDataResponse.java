/*
 * Holds the single baby growth reply: one int day distance and four strings for month age,
 * birthday, maximum birthday and the original image address.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

public class GetBabyGrowthDataResponse {

    /**
     * This is the only numeric field in the reply. As a primitive int it reads 0 rather than null
     * when the key is absent, so a missing value and a real 0 cannot be told apart. The other four
     * fields become null instead.
     */
    private int CurrentDistanceBirthdayDay;
    private String MonthAgeStr;
    private String Birthday;
    private String MaxBirthday;
    private String ImageOriginalUrl;

    public int getCurrentDistanceBirthdayDay() {
        return CurrentDistanceBirthdayDay;
    }

    public void setCurrentDistanceBirthdayDay(int CurrentDistanceBirthdayDay) {
        this.CurrentDistanceBirthdayDay = CurrentDistanceBirthdayDay;
    }

    public String getMonthAgeStr() {
        return MonthAgeStr;
    }

    public void setMonthAgeStr(String MonthAgeStr) {
        this.MonthAgeStr = MonthAgeStr;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getMaxBirthday() {
        return MaxBirthday;
    }

    public void setMaxBirthday(String MaxBirthday) {
        this.MaxBirthday = MaxBirthday;
    }

    public String getImageOriginalUrl() {
        return ImageOriginalUrl;
    }

    public void setImageOriginalUrl(String ImageOriginalUrl) {
        this.ImageOriginalUrl = ImageOriginalUrl;
    }
}
