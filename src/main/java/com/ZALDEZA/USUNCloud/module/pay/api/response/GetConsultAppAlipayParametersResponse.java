/*
 * Holds the server's reply when Alipay app-payment parameters are requested for a consult order.
 * The reply is either a notice that another consult order is already active, or the signed
 * Parameters string and OutTradeNo needed to pay. OrderPayActivity checks isHasActivedConsultOrder
 * first, and only when it is false does it pass getParameters to the Alipay payment call.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 咨询APP支付宝支付参数
 */
public class GetConsultAppAlipayParametersResponse implements NonProguard{

    /**
     * When true, OrderPayActivity shows HasActivedConsultOrderTip in a dialog and does not start
     * payment.
     */
    private boolean IsHasActivedConsultOrder;
    private String ActivedConsultOrderId;
    private String HasActivedConsultOrderTip;
    private String ActivedConsultOrderPayStatus;
    /**
     * Parameters : 签名加密后支付宝APP支付管理数据参数生成的字符串
     */

    private String Parameters;
    /**
     * OutTradeNo : 商户订单号，不可重复
     */

    private String OutTradeNo;

    public boolean isHasActivedConsultOrder() {
        return IsHasActivedConsultOrder;
    }

    /**
     * The setter drops the Is prefix that the field carries, so the property name seen through
     * accessors differs from the field name.
     */
    public void setHasActivedConsultOrder(boolean hasActivedConsultOrder) {
        IsHasActivedConsultOrder = hasActivedConsultOrder;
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

    /**
     * OrderPayActivity.toAliPay passes this value unchanged to PayManager.goAliPay.
     */
    public String getParameters() {
        return Parameters;
    }

    public void setParameters(String Parameters) {
        this.Parameters = Parameters;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String OutTradeNo) {
        this.OutTradeNo = OutTradeNo;
    }

}
