/*
 * One baby in the baby-list reply, as a flat record of strings and a default flag. It repeats most
 * PatientBabyBean values, but Sex is a String here. It adds ShowInfo and lacks the platform and
 * access-policy fields. Implementing Serializable lets instances be written with Java
 * serialization, for example as an intent extra.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and copies serialized before the change will then fail
 * to read back.
 */
public class GetPatientBabyListResponse implements NonProguard , Serializable{

    private String AliyunOSSFileUrl;
    private String PatientBabyId;
    private String PatientId;
    private String NickName;
    private String Birthday;
    private boolean IsDefault;
    private String SexStr;
    private String BirthdayStr;
    private String ShowInfo;
    /**
     * A String here, unlike the int Sex in GetPatientBabyDetailResponse.PatientBabyBean, so values
     * cannot be passed between the two without conversion.
     */
    private String Sex;


    public String getBirthdayStr() {
        return BirthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        BirthdayStr = birthdayStr;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAliyunOSSFileUrl() {
        return AliyunOSSFileUrl;
    }

    public void setAliyunOSSFileUrl(String AliyunOSSFileUrl) {
        this.AliyunOSSFileUrl = AliyunOSSFileUrl;
    }

    public String getPatientBabyId() {
        return PatientBabyId;
    }

    public void setPatientBabyId(String PatientBabyId) {
        this.PatientBabyId = PatientBabyId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getSexStr() {
        return SexStr;
    }

    public void setSexStr(String SexStr) {
        this.SexStr = SexStr;
    }
}
