/*
 * Holds the server's answer on where a tapped consultation should lead: whether the order has chat
 * activity, whether a payment is pending, and the id of that pending order. MyConsultAtionAdapter
 * reads these three values to choose between the chat and payment screens.
 */
package com.ZALDEZA.USUNCloud.module.myconsultation.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetConsultOrderRedirectBusinessInfoResponse  implements NonProguard {

    /**
     * With Gson's default naming, these fields map to reply keys spelled exactly the same,
     * capitals included.
     */
    private boolean IsHasConsultChatting;
    private boolean IsHasWaitingforPayConusltOrder;
    private String WaitingforPayConusltOrderId;

    public boolean isIsHasConsultChatting() {
        return IsHasConsultChatting;
    }

    public void setIsHasConsultChatting(boolean IsHasConsultChatting) {
        this.IsHasConsultChatting = IsHasConsultChatting;
    }

    public boolean isIsHasWaitingforPayConusltOrder() {
        return IsHasWaitingforPayConusltOrder;
    }

    public void setIsHasWaitingforPayConusltOrder(boolean IsHasWaitingforPayConusltOrder) {
        this.IsHasWaitingforPayConusltOrder = IsHasWaitingforPayConusltOrder;
    }

    public String getWaitingforPayConusltOrderId() {
        return WaitingforPayConusltOrderId;
    }

    public void setWaitingforPayConusltOrderId(String WaitingforPayConusltOrderId) {
        this.WaitingforPayConusltOrderId = WaitingforPayConusltOrderId;
    }
}
