/*
 * Describes the request that deletes a whole notification group: the endpoint path, the
 * notificationGroupId parameter, and a result whose payload is left unmapped as Object.
 */
package com.ZALDEZA.USUNCloud.module.message.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 删除一组消息
 */
public class DeleteNotificationGroupAction extends BaseAction {
    /**
     * When the action is built into a form through ExtractUtils.getFormBodyToOk, the field name
     * becomes the parameter key and a null value is omitted, so keep the name exactly as it is.
     */
    private String notificationGroupId;

    public String getNotificationGroupId() {
        return notificationGroupId;
    }

    public void setNotificationGroupId(String notificationGroupId) {
        this.notificationGroupId = notificationGroupId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Notification/DeleteNotificationGroup");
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
