/*
 * Holds the reply to creating a paid consultation order: whether the member already has an active
 * order, plus that order's id, tip text and pay status, and the new order id. Every field is a
 * String, including the yes/no flag and the status, so callers compare text rather than booleans
 * or numbers.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class CreateChargeConsultOrderResponse implements NonProguard {


    /**
     * IsHasActivedConsultOrder : false
     * ActivedConsultOrderId : null
     * HasActivedConsultOrderTip : null
     * ActivedConsultOrderPayStatus : -1
     * CosultOrderId : null
     */

    private String IsHasActivedConsultOrder;
    /**
     * In the sample reply, where IsHasActivedConsultOrder is false, the active-order id and tip
     * are null. Callers should expect null here whenever no active order exists.
     */
    private String ActivedConsultOrderId;
    private String HasActivedConsultOrderTip;
    /**
     * The sample reply gives -1 here when there is no active order. Because the field is a String,
     * it holds the text "-1", so a numeric comparison needs Integer.parseInt first.
     */
    private String ActivedConsultOrderPayStatus;//联系收费医生订单支付状态
    private String CosultOrderId;//咨询收费医生订单Id

    public String getIsHasActivedConsultOrder() {
        return IsHasActivedConsultOrder;
    }

    public void setIsHasActivedConsultOrder(String IsHasActivedConsultOrder) {
        this.IsHasActivedConsultOrder = IsHasActivedConsultOrder;
    }

    public String getActivedConsultOrderId() {
        return ActivedConsultOrderId;
    }

    public void setActivedConsultOrderId(String ActivedConsultOrderId) {
        this.ActivedConsultOrderId = ActivedConsultOrderId;
    }

    public String getHasActivedConsultOrderTip() {
        return HasActivedConsultOrderTip;
    }

    public void setHasActivedConsultOrderTip(String HasActivedConsultOrderTip) {
        this.HasActivedConsultOrderTip = HasActivedConsultOrderTip;
    }

    public String getActivedConsultOrderPayStatus() {
        return ActivedConsultOrderPayStatus;
    }

    public void setActivedConsultOrderPayStatus(String ActivedConsultOrderPayStatus) {
        this.ActivedConsultOrderPayStatus = ActivedConsultOrderPayStatus;
    }

    public String getCosultOrderId() {
        return CosultOrderId;
    }

    public void setCosultOrderId(String CosultOrderId) {
        this.CosultOrderId = CosultOrderId;
    }
}
