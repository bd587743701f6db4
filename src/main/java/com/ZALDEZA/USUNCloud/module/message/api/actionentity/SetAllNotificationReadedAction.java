/*
 * Describes the request that marks every notification as read. It has no parameters, and its
 * payload is left unmapped as Object.
 */
package com.ZALDEZA.USUNCloud.module.message.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 全部消息设为已读
 */
public class SetAllNotificationReadedAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Notification/SetAllNotificationReaded");
    }

    @Override
    public Type getResultType() {
        // Object as the generic argument means Gson keeps any payload as untyped data.
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
