/*
 * Holds the server's reply to saving a consultation: either the id of a newly created order or the
 * details of an already active order, namely its id, a tip text and its pay status. Every field is
 * a String, IsHasActivedConsultOrder included, so callers compare its text rather than a boolean.
 * Accessors store and return values unchanged, and SaveChargeConsultResponse inherits all of them
 * without adding fields.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class SaveFreeConsultResponse implements NonProguard {
    private String CosultOrderId;
    private String IsHasActivedConsultOrder;
    private String ActivedConsultOrderId;
    private String HasActivedConsultOrderTip;
    private String ActivedConsultOrderPayStatus;

    public String getCosultOrderId() {
        return CosultOrderId;
    }

    public void setCosultOrderId(String cosultOrderId) {
        CosultOrderId = cosultOrderId;
    }

    public String getIsHasActivedConsultOrder() {
        return IsHasActivedConsultOrder;
    }

    public void setIsHasActivedConsultOrder(String isHasActivedConsultOrder) {
        IsHasActivedConsultOrder = isHasActivedConsultOrder;
    }

    public String getActivedConsultOrderId() {
        return ActivedConsultOrderId;
    }

    public void setActivedConsultOrderId(String activedConsultOrderId) {
        ActivedConsultOrderId = activedConsultOrderId;
    }

    public String getHasActivedConsultOrderTip() {
        return HasActivedConsultOrderTip;
    }

    public void setHasActivedConsultOrderTip(String hasActivedConsultOrderTip) {
        HasActivedConsultOrderTip = hasActivedConsultOrderTip;
    }

    public String getActivedConsultOrderPayStatus() {
        return ActivedConsultOrderPayStatus;
    }

    public void setActivedConsultOrderPayStatus(String activedConsultOrderPayStatus) {
        ActivedConsultOrderPayStatus = activedConsultOrderPayStatus;
    }
}
