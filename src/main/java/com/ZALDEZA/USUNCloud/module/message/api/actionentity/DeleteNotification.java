/*
 * Describes the request that deletes one notification: its endpoint path, the notificationId
 * parameter, and a result type whose payload is not mapped to any class.
 */
package com.ZALDEZA.USUNCloud.module.message.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 删除一条消息
 */
public class DeleteNotification extends BaseAction {
    /**
     * If the action is turned into a form by ExtractUtils.getFormBodyToOk, this field is sent
     * under its own name, so renaming it changes the request. A null value is left out.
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
        return Urls.getApiUrl8("Notification/DeleteNotification");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps BaseResultEntity<Object> at runtime, and Object
        // leaves the payload unmapped.
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
