/*
 * Holds one recommended doctor with the same doctor, hospital, department and consult-price fields
 * as the consult detail response, plus a DoctorId that the detail class does not have. There is no
 * logic: booleans default to false, strings to null, and each setter just stores its argument.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetRecommendViewConsultDoctorListResponse implements NonProguard {

    /**
     * Doctor id for this entry; it is the only field that marks which doctor the entry is about.
     */
    private String DoctorId;
    /**
     * False when never set, so a missing value reads as "free consult not allowed".
     */
    private boolean IsAllowFreeConsult;
    private boolean IsAllChargeConsult;
    /**
     * Price text kept as received; nothing here makes sure it agrees with IsAllChargeConsult.
     */
    private String ChargePriceStr;
    private String DoctorName;
    /**
     * Hospital id, with the field and accessor names kept exactly as written here.
     */
    private String HospiatalId;
    private String HospitalName;
    private String DepartmentId;
    private String DepartmentName;
    private String TitleTypeCNName;
    private String SkilledIn;
    private String HeadImageUrl;

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = DoctorId;
    }

    public boolean isIsAllowFreeConsult() {
        return IsAllowFreeConsult;
    }

    public void setIsAllowFreeConsult(boolean IsAllowFreeConsult) {
        this.IsAllowFreeConsult = IsAllowFreeConsult;
    }

    public boolean isIsAllChargeConsult() {
        return IsAllChargeConsult;
    }

    public void setIsAllChargeConsult(boolean IsAllChargeConsult) {
        this.IsAllChargeConsult = IsAllChargeConsult;
    }

    public String getChargePriceStr() {
        return ChargePriceStr;
    }

    public void setChargePriceStr(String ChargePriceStr) {
        this.ChargePriceStr = ChargePriceStr;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    public String getHospiatalId() {
        return HospiatalId;
    }

    public void setHospiatalId(String HospiatalId) {
        this.HospiatalId = HospiatalId;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String DepartmentId) {
        this.DepartmentId = DepartmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getTitleTypeCNName() {
        return TitleTypeCNName;
    }

    public void setTitleTypeCNName(String TitleTypeCNName) {
        this.TitleTypeCNName = TitleTypeCNName;
    }

    public String getSkilledIn() {
        return SkilledIn;
    }

    public void setSkilledIn(String SkilledIn) {
        this.SkilledIn = SkilledIn;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String HeadImageUrl) {
        this.HeadImageUrl = HeadImageUrl;
    }
}
