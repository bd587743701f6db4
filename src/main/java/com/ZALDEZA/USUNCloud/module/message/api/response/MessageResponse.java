/*
 * Describes one message group entry: its latest notification, icon, id, code, name, whether
 * deleting is allowed and how many items are unread. The nested LastNotificationBean carries the
 * latest notification's id, body and time text. Both classes have an empty constructor plus
 * setters, and an all-fields constructor. Two accessor pairs read and write the same delete flag.
 */
package com.ZALDEZA.USUNCloud.module.message.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class MessageResponse implements NonProguard {

    /**
     * Nested bean for the newest notification; it stays null unless it is passed in or set.
     */
    private LastNotificationBean LastNotification;
    private String IconUrl;
    private String Id;
    private String Code;
    private String Name;
    private boolean IsEnableDelete;
    private int UnReadCount;


    /**
     * Leaves the object fields null, IsEnableDelete false and UnReadCount 0 until the setters fill
     * them.
     */
    public MessageResponse() {
    }

    /**
     * Arguments map to fields in declaration order, with the nested bean first and the unread
     * count last.
     */
    public MessageResponse(LastNotificationBean lastNotification, String iconUrl, String id, String code, String name, boolean isEnableDelete, int unReadCount) {
        LastNotification = lastNotification;
        IconUrl = iconUrl;
        Id = id;
        Code = code;
        Name = name;
        IsEnableDelete = isEnableDelete;
        UnReadCount = unReadCount;
    }

    /**
     * Leaves out LastNotification and IconUrl, so logged output shows neither the nested bean nor
     * the icon.
     */
    @Override
    public String toString() {
        return "MessageResponse{" +
                "Id='" + Id + '\'' +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", IsEnableDelete=" + IsEnableDelete +
                ", UnReadCount=" + UnReadCount +
                '}';
    }

    /**
     * Reads the same field as isIsEnableDelete, and setEnableDelete writes the same field as
     * setIsEnableDelete, so either pair can be used.
     */
    public boolean isEnableDelete() {
        return IsEnableDelete;
    }

    public void setEnableDelete(boolean enableDelete) {
        IsEnableDelete = enableDelete;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Second accessor pair for IsEnableDelete; a change through either pair is seen by both
     * getters.
     */
    public boolean isIsEnableDelete() {
        return IsEnableDelete;
    }

    public void setIsEnableDelete(boolean isEnableDelete) {
        IsEnableDelete = isEnableDelete;
    }

    public int getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        UnReadCount = unReadCount;
    }

    public MessageResponse.LastNotificationBean getLastNotification() {
        return LastNotification;
    }

    public void setLastNotification(MessageResponse.LastNotificationBean bean) {
        LastNotification = bean;
    }

    /**
     * Static nested, so it can be built without an enclosing MessageResponse and then attached
     * with setLastNotification.
     */
    public static class LastNotificationBean {

        private String NotificationId;
        private String ContentBody;
        private String CreateTimeStr;

        /**
         * Unlike the outer toString, this one prints all three fields.
         */
        @Override
        public String toString() {
            return "LastNotificationBean{" +
                    "NotificationId='" + NotificationId + '\'' +
                    ", ContentBody='" + ContentBody + '\'' +
                    ", CreateTimeStr='" + CreateTimeStr + '\'' +
                    '}';
        }

        /**
         * Leaves all three strings null until set.
         */
        public LastNotificationBean() {
        }

        public LastNotificationBean(String notificationId, String contentBody, String createTimeStr) {
            NotificationId = notificationId;
            ContentBody = contentBody;
            CreateTimeStr = createTimeStr;
        }

        public String getNotificationId() {
            return NotificationId;
        }

        public void setNotificationId(String notificationId) {
            NotificationId = notificationId;
        }

        public String getContentBody() {
            return ContentBody;
        }

        public void setContentBody(String contentBody) {
            ContentBody = contentBody;
        }

        public String getCreateTimeStr() {
            return CreateTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            CreateTimeStr = createTimeStr;
        }
    }
}
