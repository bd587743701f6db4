/*
 * Holds the patient profile returned by the details request. It is Serializable so MyInfoActivity
 * can receive it as the "MYINFO" Intent extra. The activity reads the phone, nickname and
 * HeadImageUrl from it to fill the screen.
 */
package com.ZALDEZA.USUNCloud.module.myinfo.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;

public class GetPatientDetialResponse implements NonProguard, Serializable {

    /**
     * Under Gson's default naming these fields bind to JSON keys spelled exactly as here,
     * including MobinePhone, so renaming one leaves that value null after parsing.
     */
    private String PatientId;
    private String MobinePhone;
    private String HeadImageUrl;
    private String NickName;
    private String ShowPregnantState;
    private boolean IsSetPregnantState;
    private String PregnantState;
    /**
     * Kept apart from HeadImageUrl; the activity reads only HeadImageUrl for the avatar.
     */
    private String PatientHeadImageUrl;

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getShowPregnantState() {
        return ShowPregnantState;
    }

    public void setShowPregnantState(String showPregnantState) {
        ShowPregnantState = showPregnantState;
    }

    /**
     * This pair and getIsSetPregnantState/setIsSetPregnantState read and write the same
     * IsSetPregnantState field, so callers may use either naming.
     */
    public boolean isSetPregnantState() {
        return IsSetPregnantState;
    }

    public void setSetPregnantState(boolean setPregnantState) {
        IsSetPregnantState = setPregnantState;
    }

    public String getPregnantState() {
        return PregnantState;
    }

    public void setPregnantState(String pregnantState) {
        PregnantState = pregnantState;
    }

    public boolean getIsSetPregnantState() {
        return IsSetPregnantState;
    }

    public void setIsSetPregnantState(boolean setPregnantState) {
        IsSetPregnantState = setPregnantState;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getMobinePhone() {
        return MobinePhone;
    }

    public void setMobinePhone(String mobinePhone) {
        MobinePhone = mobinePhone;
    }

    public String getPatientHeadImageUrl() {
        return PatientHeadImageUrl;
    }

    public void setPatientHeadImageUrl(String patientHeadImageUrl) {
        PatientHeadImageUrl = patientHeadImageUrl;
    }
}
