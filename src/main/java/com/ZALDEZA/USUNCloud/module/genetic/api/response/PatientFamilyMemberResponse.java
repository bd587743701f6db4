/*
 * Carries one patient family member's details as plain String fields, including age, sex, height
 * and weight held as text rather than numbers, plus a relation type name and a health record id.
 * Each field has a matching getter and setter with no checks, so any value, null included, is
 * stored exactly as given. toString lists every field except PatientFamilyMemberHealthRecordId.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;

/**
 * Implementing Serializable with no declared serialVersionUID means the JVM computes one from the
 * class shape, so adding, removing or retyping a field changes it; every field is a String, so the
 * whole object can be serialized.
 */
public class PatientFamilyMemberResponse implements NonProguard,Serializable {
    private String PatientFamilyMemberId;
    private String AgeStr;
    private String SexStr;
    private String Name;
    private String HeightStr;

    @Override
    public String toString() {
        // Height and Weight are printed without quotes, unlike the other values, so a null there
        // shows as a bare null rather than 'null'.
        return "PatientFamilyMemberResponse{" +
                "PatientFamilyMemberId='" + PatientFamilyMemberId + '\'' +
                ", AgeStr='" + AgeStr + '\'' +
                ", SexStr='" + SexStr + '\'' +
                ", Name='" + Name + '\'' +
                ", Height=" + HeightStr +
                ", Weight=" + WeightStr +
                ", RelationTypeName='" + RelationTypeName + '\'' +
                '}';
    }

    public void setPatientFamilyMemberHealthRecordId(String patientFamilyMemberHealthRecordId) {
        PatientFamilyMemberHealthRecordId = patientFamilyMemberHealthRecordId;
    }

    public String getPatientFamilyMemberHealthRecordId() {
        return PatientFamilyMemberHealthRecordId;
    }

    private String PatientFamilyMemberHealthRecordId;


    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        PatientFamilyMemberId = patientFamilyMemberId;
    }

    private String WeightStr;

    public void setWeightStr(String weightStr) {
        WeightStr = weightStr;
    }

    public void setHeightStr(String heightStr) {
        HeightStr = heightStr;
    }

    public String getWeightStr() {
        return WeightStr;
    }

    public String getHeightStr() {
        return HeightStr;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setAgeStr(String ageStr) {
        AgeStr = ageStr;
    }

    public void setSexStr(String sexStr) {
        SexStr = sexStr;
    }

    public String getAgeStr() {
        return AgeStr;
    }

    private String RelationTypeName;

    public String getSexStr() {
        return SexStr;
    }

    public String getRelationTypeName() {
        return RelationTypeName;
    }

    public void setRelationTypeName(String relationTypeName) {
        RelationTypeName = relationTypeName;
    }
}
