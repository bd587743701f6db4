/*
 * Holds the baby-detail reply: one PatientBabyBean with a stored baby's values, plus SexList, the
 * selectable sex options. Each option pairs the text to show with the value to send. The classes
 * are plain getters and setters with no logic. AddBodyActivity reads only SexList from this reply
 * and ignores PatientBaby.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetPatientBabyDetailResponse implements NonProguard {

    private PatientBabyBean PatientBaby;
    /**
     * Order matters to callers: AddBodyActivity labels its first sex button from entry 0 and its
     * second from entry 1. It also sends the chosen entry's Value when saving.
     */
    private List<SexListBean> SexList;

    public PatientBabyBean getPatientBaby() {
        return PatientBaby;
    }

    public void setPatientBaby(PatientBabyBean PatientBaby) {
        this.PatientBaby = PatientBaby;
    }

    public List<SexListBean> getSexList() {
        return SexList;
    }

    public void setSexList(List<SexListBean> SexList) {
        this.SexList = SexList;
    }

    /**
     * One baby record. Sex is an int here, while GetPatientBabyListResponse keeps Sex as a String.
     * SexStr and BirthdayStr hold text forms beside Sex and Birthday. IsDefault marks the default
     * baby. Because the fields are primitives, a reply that omits Sex or IsDefault leaves 0 or
     * false rather than null.
     */
    public static class PatientBabyBean implements NonProguard {

        private String PatientBabyId;
        private String PatientId;
        private int Sex;
        private String NickName;
        private String Birthday;
        private boolean IsDefault;
        private String BirthdayStr;
        private String SexStr;
        private String TargetPlatform;
        private String AliyunOSSFileName;
        private String AliyunOSSFileUrl;
        private String AliyunOSSAccessPolicy;

        public String getTargetPlatform() {
            return TargetPlatform;
        }

        public void setTargetPlatform(String targetPlatform) {
            TargetPlatform = targetPlatform;
        }

        public String getAliyunOSSFileName() {
            return AliyunOSSFileName;
        }

        public void setAliyunOSSFileName(String aliyunOSSFileName) {
            AliyunOSSFileName = aliyunOSSFileName;
        }

        public String getAliyunOSSFileUrl() {
            return AliyunOSSFileUrl;
        }

        public void setAliyunOSSFileUrl(String aliyunOSSFileUrl) {
            AliyunOSSFileUrl = aliyunOSSFileUrl;
        }

        public String getAliyunOSSAccessPolicy() {
            return AliyunOSSAccessPolicy;
        }

        public void setAliyunOSSAccessPolicy(String aliyunOSSAccessPolicy) {
            AliyunOSSAccessPolicy = aliyunOSSAccessPolicy;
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

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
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

        /**
         * The accessor is named isIsDefault because it is derived from the field name IsDefault.
         * Renaming it changes the bean property that callers see.
         */
        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getBirthdayStr() {
            return BirthdayStr;
        }

        public void setBirthdayStr(String BirthdayStr) {
            this.BirthdayStr = BirthdayStr;
        }

        public String getSexStr() {
            return SexStr;
        }

        public void setSexStr(String SexStr) {
            this.SexStr = SexStr;
        }
    }

    /**
     * One sex option. Text is shown on a button, and Value is what AddBodyActivity stores as
     * sexType and passes to SavePatientBaby. Selected is carried but not read by AddBodyActivity.
     */
    public static class SexListBean implements NonProguard {

        private boolean Selected;
        private String Text;
        private String Value;

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean Selected) {
            this.Selected = Selected;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
