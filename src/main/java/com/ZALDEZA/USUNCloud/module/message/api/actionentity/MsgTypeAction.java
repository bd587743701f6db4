/*
 * Describes the paged request for one group's notifications. The group id, page and rows
 * parameters are all strings, and the payload is read as a MessageTypeResponse holding the page of
 * rows and the totals.
 */
package com.ZALDEZA.USUNCloud.module.message.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.message.api.response.MessageTypeResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 某一分组的消息分页列表
 */
public class MsgTypeAction extends BaseAction {
    private String notificationGroupId;
    /**
     * page and rows are kept as strings, such as "1" and "20". Through
     * ExtractUtils.getFormBodyToOk each non-null field is added as it stands, so an unset page or
     * rows is simply not sent, and the values must already be decimal text.
     */
    private String page;
    private String rows;

    public String getNotificationGroupId() {
        return notificationGroupId;
    }

    public void setNotificationGroupId(String notificationGroupId) {
        this.notificationGroupId = notificationGroupId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Notification/GetGridNotificationList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<MessageTypeResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
