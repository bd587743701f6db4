/*
 * Holds four int bounds, a min and max day and a min and max week, read and written through plain
 * getters and setters. Every bound is 0 until set, and nothing checks that a min is at most its
 * max.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetInspectionManualResponse implements NonProguard {

    /**
     * Day and week bounds are stored separately, and neither pair is worked out from the other.
     */
    private int MinDay;
    private int MaxDay;
    private int MinWeek;
    private int MaxWeek;

    public int getMinDay() {
        return MinDay;
    }

    public void setMinDay(int MinDay) {
        this.MinDay = MinDay;
    }

    public int getMaxDay() {
        return MaxDay;
    }

    public void setMaxDay(int MaxDay) {
        this.MaxDay = MaxDay;
    }

    public int getMinWeek() {
        return MinWeek;
    }

    public void setMinWeek(int MinWeek) {
        this.MinWeek = MinWeek;
    }

    public int getMaxWeek() {
        return MaxWeek;
    }

    public void setMaxWeek(int MaxWeek) {
        this.MaxWeek = MaxWeek;
    }
}
