/*
 * Requests the list of notification groups. It has no parameters of its own, and the payload is
 * read as a list of MessageResponse.
 */
package com.ZALDEZA.USUNCloud.module.message.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消息分组列表
 */
public class MessageAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Notification/GetNotificationGroupList");
    }

    @Override
    public Type getResultType() {
        // The TypeToken subclass keeps the nested generic type at runtime, so Gson builds
        // MessageResponse objects rather than raw maps.
        return new TypeToken<BaseResultEntity<List<MessageResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
