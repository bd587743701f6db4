/*
 * Describes a request to the Consult/SetConstultChattingReaded endpoint. It carries an order id
 * and a min and max create timestamp, and it declares SetConstultChattingReadedResponse inside
 * BaseResultEntity as its reply.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.SetConstultChattingReadedResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SetConstultChattingReadedAction extends BaseAction {

    private String consultOrderId;
    /**
     * Both bounds are Strings that stay null until set. No setter checks that the min value is
     * below the max value, or that either one is numeric.
     */
    private String minCreateTimestamp;
    private String maxCreateTimestamp;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public String getMinCreateTimestamp() {
        return minCreateTimestamp;
    }

    public void setMinCreateTimestamp(String minCreateTimestamp) {
        this.minCreateTimestamp = minCreateTimestamp;
    }

    public String getMaxCreateTimestamp() {
        return maxCreateTimestamp;
    }

    public void setMaxCreateTimestamp(String maxCreateTimestamp) {
        this.maxCreateTimestamp = maxCreateTimestamp;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/SetConstultChattingReaded");
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument
        // SetConstultChattingReadedResponse, which erasure would otherwise drop.
        return new TypeToken<BaseResultEntity<SetConstultChattingReadedResponse>>() {
        }.getType();
    }
}
