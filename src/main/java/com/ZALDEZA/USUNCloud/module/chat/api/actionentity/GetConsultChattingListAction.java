/*
 * Describes one request to the Consult/GetConsultChattingList endpoint. A caller fills the consult
 * order id, the last max create timestamp and the isActived value through the setters. The
 * overridden hooks then supply the endpoint address, turn caching off and name the Gson type that
 * the reply is read as.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultChattingListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetConsultChattingListAction extends BaseAction {

    /**
     * All three fields are Strings and stay null until set. The setters store their argument
     * unchanged, so the timestamp must already be in the text form the caller wants passed on.
     */
    private String consultOrderId;
    private String lastMaxCreateTimestamp;
    private String isActived;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public String getLastMaxCreateTimestamp() {
        return lastMaxCreateTimestamp;
    }

    public void setLastMaxCreateTimestamp(String lastMaxCreateTimestamp) {
        this.lastMaxCreateTimestamp = lastMaxCreateTimestamp;
    }

    public String getIsActived() {
        return isActived;
    }

    public void setIsActived(String isActived) {
        this.isActived = isActived;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultChattingList");
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // An anonymous TypeToken subclass keeps the full generic type
        // BaseResultEntity<GetConsultChattingListResponse>, which a class literal would lose to
        // erasure.
        return new TypeToken<BaseResultEntity<GetConsultChattingListResponse>>() {
        }.getType();
    }
}
