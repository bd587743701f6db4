/*
 * Result of saving a family member: the id of the saved member and a ShowInfo string; being
 * Serializable, it can be put into a Bundle or Intent.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;

public class CreateOrUpdatePatientFamilyMemberResponse implements NonProguard,Serializable{

    private String PatientFamilyMemberId;
    private String ShowInfo;

    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String PatientFamilyMemberId) {
        this.PatientFamilyMemberId = PatientFamilyMemberId;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String ShowInfo) {
        this.ShowInfo = ShowInfo;
    }


}
