/*
 * Holds the current pregnancy reply: the week and due date as strings, the day as an int, and an
 * original image address.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

public class GetFetusCurrentPregnantInfoResponse {

    /**
     * The week is a string but the day is an int, so the two arrive in different types and must be
     * handled separately when combined. When its key is missing, the day reads 0 and the strings
     * read null.
     */
    private String CurrentPregnantWeek;
    private int CurrentPregnantDay;
    private String DueDate;
    private String ImageOriginalUrl;

    public void setImageOriginalUrl(String ImageOriginalUrl) {
        this.ImageOriginalUrl = ImageOriginalUrl;
    }

    public String getImageOriginalUrl() {
        return ImageOriginalUrl;
    }

    public String getCurrentPregnantWeek() {
        return CurrentPregnantWeek;
    }

    public void setCurrentPregnantWeek(String CurrentPregnantWeek) {
        this.CurrentPregnantWeek = CurrentPregnantWeek;
    }

    public int getCurrentPregnantDay() {
        return CurrentPregnantDay;
    }

    public void setCurrentPregnantDay(int CurrentPregnantDay) {
        this.CurrentPregnantDay = CurrentPregnantDay;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }
}
