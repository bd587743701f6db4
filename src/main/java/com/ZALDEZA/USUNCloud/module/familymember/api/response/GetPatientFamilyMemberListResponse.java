/*
 * One row of the family member list: display strings such as age, sex and ShowInfo come prepared,
 * next to the ids and the IsSelf flag.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetPatientFamilyMemberListResponse implements NonProguard {

    /**
     * IsSelf has two accessor pairs, isSelf/setSelf and isIsSelf/setIsSelf, and both read and
     * write this one field.
     */
    private boolean IsSelf;
    private String Name;
    /**
     * Age already formatted as text; no birthday is held here.
     */
    private String AgeStr;
    private String SexStr;
    private String ShowInfo;
    /**
     * The same id the detail and delete actions take.
     */
    private String PatientFamilyMemberId;
    private String PatientId;
    private String RelationTypeName;



    public boolean isSelf() {
        return IsSelf;
    }

    public void setSelf(boolean self) {
        IsSelf = self;
    }
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAgeStr() {
        return AgeStr;
    }

    public void setAgeStr(String ageStr) {
        AgeStr = ageStr;
    }

    public String getSexStr() {
        return SexStr;
    }

    public void setSexStr(String sexStr) {
        SexStr = sexStr;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        PatientFamilyMemberId = patientFamilyMemberId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getRelationTypeName() {
        return RelationTypeName;
    }

    public void setRelationTypeName(String relationTypeName) {
        RelationTypeName = relationTypeName;
    }

    /**
     * Second accessor pair for IsSelf; same field as isSelf and setSelf.
     */
    public boolean isIsSelf() {
        return IsSelf;
    }

    public void setIsSelf(boolean isSelf) {
        IsSelf = isSelf;
    }
}
