/*
 * Holds a person's health record profile: a personal info bean, a menstrual settings bean, default
 * height and weight strings, and int min and max limits for weight and height. The defaults are
 * strings while the limits are ints, so comparing a default with a limit needs parsing first.
 * Every member is a plain field with no checks; the nested beans are null until set and the limits
 * are 0 until set.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class HealthRecordPersonalResponse implements NonProguard {

    private PersonalInfoBean PersonalInfo;
    private MenstrualSettingBean MenstrualSetting;
    /**
     * Default values kept as text, for example "160"; they are neither parsed nor checked against
     * MinHeight and MaxHeight here.
     */
    private String DefaultHeight;
    private String DefaultWeight;
    /**
     * Limits default to 0, so a record where they were never set has min and max both 0; nothing
     * makes sure min is at most max.
     */
    private int MinWeight;
    private int MaxWeight;
    private int MinHeight;
    private int MaxHeight;

    public void setDefaultHeight(String defaultHeight) {
        DefaultHeight = defaultHeight;
    }

    public void setDefaultWeight(String defaultWeight) {
        DefaultWeight = defaultWeight;
    }

    public String getDefaultHeight() {
        return DefaultHeight;
    }

    public String getDefaultWeight() {
        return DefaultWeight;
    }

    /**
     * Stores the reference as passed; null is accepted and is what getMenstrualSetting returns
     * afterwards.
     */
    public void setMenstrualSetting(MenstrualSettingBean menstrualSettingBean) {
        this.MenstrualSetting = menstrualSettingBean;
    }

    public MenstrualSettingBean getMenstrualSetting() {
        return this.MenstrualSetting;
    }

    public void setMinWeight(int minWeight) {
        this.MinWeight = minWeight;
    }

    public int getMinWeight() {
        return this.MinWeight;
    }

    public PersonalInfoBean getPersonalInfo() {
        return PersonalInfo;
    }

    public void setPersonalInfo(PersonalInfoBean PersonalInfo) {
        this.PersonalInfo = PersonalInfo;
    }

    public int getMaxWeight() {
        return MaxWeight;
    }

    public void setMaxWeight(int MaxWeight) {
        this.MaxWeight = MaxWeight;
    }

    public int getMinHeight() {
        return MinHeight;
    }

    public void setMinHeight(int MinHeight) {
        this.MinHeight = MinHeight;
    }

    public int getMaxHeight() {
        return MaxHeight;
    }

    public void setMaxHeight(int MaxHeight) {
        this.MaxHeight = MaxHeight;
    }

    /**
     * Static nested bean with three string values: a date and two average day counts, all kept as
     * text.
     */
    public static class MenstrualSettingBean implements NonProguard{

        /**
         * Date kept as a string in whatever format it arrived in; nothing here parses or checks
         * it.
         */
        private String LMPDate;
        /**
         * Day counts are strings, so cycle arithmetic such as adding AvgCycleDays to a date needs
         * parsing first.
         */
        private String AvgCycleDays;
        private String AvgContinuedDays;

        public String getLMPDate() {
            return LMPDate;
        }

        public void setLMPDate(String LMPDate) {
            this.LMPDate = LMPDate;
        }

        public String getAvgCycleDays() {
            return AvgCycleDays;
        }

        public void setAvgCycleDays(String AvgCycleDays) {
            this.AvgCycleDays = AvgCycleDays;
        }

        public String getAvgContinuedDays() {
            return AvgContinuedDays;
        }

        public void setAvgContinuedDays(String AvgContinuedDays) {
            this.AvgContinuedDays = AvgContinuedDays;
        }
    }

    /**
     * Static nested bean for display values of the person plus the two ids that link the record;
     * age, sex, height and weight are all preformatted strings.
     */
    public static class PersonalInfoBean implements NonProguard{

        private String Name;
        private String AgeStr;
        private String SexStr;
        private String PatientFamilyMemberHealthRecordId;
        private String PatientFamilyMemberId;
        /**
         * Height and weight as text, separate from the outer DefaultHeight and DefaultWeight;
         * neither pair is copied into the other.
         */
        private String HeightStr;
        private String WeightStr;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAgeStr() {
            return AgeStr;
        }

        public void setAgeStr(String AgeStr) {
            this.AgeStr = AgeStr;
        }

        public String getSexStr() {
            return SexStr;
        }

        public void setSexStr(String SexStr) {
            this.SexStr = SexStr;
        }

        public String getPatientFamilyMemberHealthRecordId() {
            return PatientFamilyMemberHealthRecordId;
        }

        public void setPatientFamilyMemberHealthRecordId(String PatientFamilyMemberHealthRecordId) {
            this.PatientFamilyMemberHealthRecordId = PatientFamilyMemberHealthRecordId;
        }

        public String getPatientFamilyMemberId() {
            return PatientFamilyMemberId;
        }

        public void setPatientFamilyMemberId(String PatientFamilyMemberId) {
            this.PatientFamilyMemberId = PatientFamilyMemberId;
        }

        public void setHeightStr(String heightStr) {
            this.HeightStr=heightStr;
        }
        public void setWeightStr(String weightStr) {
            this.WeightStr=weightStr;
        }

        public String getHeightStr() {
            return this.HeightStr;
        }

        public String getWeightStr() {
            return this.WeightStr;
        }
    }
}
