/*
 * Holds one notification's detail (id, title, body, creation time text, a read flag and an untyped
 * Resume value) with plain getters and setters. MessageDetailActivity reads only the title, time
 * string and body from it to fill its text views.
 */
package com.ZALDEZA.USUNCloud.module.message.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class MessageDetailResponse implements NonProguard {

    private String NotificationId;
    private String Title;
    /**
     * Declared as Object, so this value is kept in whatever form it arrives, with no conversion to
     * a specific type.
     */
    private Object Resume;
    private String ContentBody;
    private String CreateTimeStr;
    private boolean IsRead;

    public String getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Object getResume() {
        return Resume;
    }

    public void setResume(Object resume) {
        Resume = resume;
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

    /**
     * Bean-style getter for the boolean field named IsRead; the field stays false until set.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }
}
