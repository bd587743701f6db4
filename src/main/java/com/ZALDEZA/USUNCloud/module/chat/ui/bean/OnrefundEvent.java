/*
 * Carries the order id for a refund, plus a refund flag set after construction; isFund stays 0
 * until setIsFund is called.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.bean;

/**
 * 退款按钮状态：isFund 为 100 显示退款按钮，-99 隐藏；cosultOrderId 不为空时作为退款的订单id
 */
public class OnrefundEvent {
    private String cosultOrderId;
    private int isFund;

    public OnrefundEvent(String cosultOrderId) {
        this.cosultOrderId = cosultOrderId;
    }

    public String getCosultOrderId() {
        return cosultOrderId;
    }

    public int getIsFund() {
        return isFund;
    }

    public void setIsFund(int isFund) {
        this.isFund = isFund;
    }
}
