package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class SaveChargeConsultResponse implements NonProguard {
    /**
     * The field keeps the spelling CosultOrderId, and its accessors follow it.
     */
    private String CosultOrderId;

    public String getCosultOrderId() {
        return CosultOrderId;
    }

    public void setCosultOrderId(String cosultOrderId) {
        CosultOrderId = cosultOrderId;
    }
}
