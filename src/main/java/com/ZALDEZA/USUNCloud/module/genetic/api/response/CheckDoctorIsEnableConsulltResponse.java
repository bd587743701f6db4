/*
 * Holds the reply that says whether free and paid consultations with the current doctor can go
 * ahead. Each answer is a boolean with a matching reason string. The flags are primitive booleans,
 * so one whose key is absent from the reply stays false and reads as not enabled.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 该接口只用于判断当前医生的免费和收费咨询能否进行，并给出相对应的能否与具体原因。
 */
public class CheckDoctorIsEnableConsulltResponse implements NonProguard {

    /**
     * IsEnableFreeConsult : false
     * DiabledFreeConsultReason :
     * IsEnableChargeConsult : false
     * DiabledChargeConsultReason :
     */

    private boolean IsEnableFreeConsult;
    /**
     * The reason text goes with a false IsEnableFreeConsult. The sample reply leaves it empty even
     * though the flag is false, so callers cannot count on it being non-empty.
     */
    private String DiabledFreeConsultReason;
    private boolean IsEnableChargeConsult;
    private String DiabledChargeConsultReason;

    /**
     * The getter name doubles the "is" because the field itself begins with Is. The paid-consult
     * flag follows the same pattern with isIsEnableChargeConsult.
     */
    public boolean isIsEnableFreeConsult() {
        return IsEnableFreeConsult;
    }

    public void setIsEnableFreeConsult(boolean IsEnableFreeConsult) {
        this.IsEnableFreeConsult = IsEnableFreeConsult;
    }

    public String getDiabledFreeConsultReason() {
        return DiabledFreeConsultReason;
    }

    public void setDiabledFreeConsultReason(String DiabledFreeConsultReason) {
        this.DiabledFreeConsultReason = DiabledFreeConsultReason;
    }

    public boolean isIsEnableChargeConsult() {
        return IsEnableChargeConsult;
    }

    public void setIsEnableChargeConsult(boolean IsEnableChargeConsult) {
        this.IsEnableChargeConsult = IsEnableChargeConsult;
    }

    public String getDiabledChargeConsultReason() {
        return DiabledChargeConsultReason;
    }

    public void setDiabledChargeConsultReason(String DiabledChargeConsultReason) {
        this.DiabledChargeConsultReason = DiabledChargeConsultReason;
    }
}
