/*
 * Holds the server's answer when payment for a consult is started. It carries either a flag with
 * an existing order's id and tip text, or the set of string values a payment call needs. Gson
 * fills the fields by their names, which is why most keep the server's exact casing.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;
import com.google.gson.annotations.SerializedName;

/**
 * 咨询APP微信支付参数
 */
public class GetConsultWxAppPayParamResponse implements NonProguard {
    /**
     * 为 true 时已有进行中的咨询订单，此时只提示 HasActivedConsultOrderTip，不调起微信支付
     */
    private boolean IsHasActivedConsultOrder;
    private String ActivedConsultOrderId;
    /**
     * This text is meant to be shown to the user as is, when the flag above is true.
     */
    private String HasActivedConsultOrderTip;
    /**
     * 以下为调起微信支付所需参数：商户号、预支付交易会话ID、扩展字段（"package"）、随机串、时间戳、签名
     */
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field is called packageX and SerializedName maps it to the
     * JSON key "package". The annotation must stay if the field is renamed.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * The payment values, this one included, stay as strings exactly as received; none is parsed
     * or changed here.
     */
    private String timestamp;
    private String paySign;

    /**
     * The getter is named getIsHasActivedConsultOrder, not isIs…. Gson reads the field directly,
     * so the getter name plays no part in parsing.
     */
    public boolean getIsHasActivedConsultOrder() {
        return IsHasActivedConsultOrder;
    }

    public void setIsHasActivedConsultOrder(boolean IsHasActivedConsultOrder) {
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

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
