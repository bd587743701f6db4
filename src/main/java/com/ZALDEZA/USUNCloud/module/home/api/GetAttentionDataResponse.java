/*
 * Holds the two values from the attention reply, both as strings. A caller that treats one as a
 * flag or a count must convert it first, and a key missing from the reply leaves its field null.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

public class GetAttentionDataResponse {
    private String IsHasUnreadNotification;
    private String UnreadConsultChattingCount;

    public void setIsHasUnreadNotification(String IsHasUnreadNotification) {
        this.IsHasUnreadNotification = IsHasUnreadNotification;
    }

    public void setUnreadConsultChattingCount(String UnreadConsultChattingCount) {
        this.UnreadConsultChattingCount = UnreadConsultChattingCount;
    }

    public String getIsHasUnreadNotification() {
        return IsHasUnreadNotification;
    }

    public String getUnreadConsultChattingCount() {
        return UnreadConsultChattingCount;
    }
}
