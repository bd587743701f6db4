/*
 * Describes the request that marks one notification as read, identified by notificationId. Its
 * result payload is left unmapped.
 */
package com.ZALDEZA.USUNCloud.module.message.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 单条消息设为已读
 */
public class SetNotificationReadedAction extends BaseAction {
    /**
     * This is the only field, so a form built by ExtractUtils.getFormBodyToOk holds just
     * notificationId, or nothing at all if it is null.
     */
    private String notificationId;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Notification/SetNotificationReaded");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
