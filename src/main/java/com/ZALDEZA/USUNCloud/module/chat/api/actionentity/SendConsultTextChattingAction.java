/*
 * Describes a request to the Consult/SendConsultTextChatting endpoint with an order id, a message
 * body, an id and a last max create timestamp. Like the image and voice send actions, it declares
 * the chat-list response as its reply type and disables caching.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SendConsultTextChattingAction extends BaseAction {

    /**
     * The four String fields default to null. The setters store values unchanged, so any
     * formatting of the body or timestamp is up to the caller.
     */
    private String consultOrderId;
    private String msgBody;
    private String id;
    private String lastMaxCreateTimestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastMaxCreateTimestamp() {
        return lastMaxCreateTimestamp;
    }

    public void setLastMaxCreateTimestamp(String lastMaxCreateTimestamp) {
        this.lastMaxCreateTimestamp = lastMaxCreateTimestamp;
    }

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/SendConsultTextChatting");
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // The reply is parsed as BaseResultEntity<GetConsultChattingListResponse>, the same
        // generic type that the list action and the other send actions use.
        return new TypeToken<BaseResultEntity<GetConsultChattingListResponse>>() {
        }.getType();
    }
}
