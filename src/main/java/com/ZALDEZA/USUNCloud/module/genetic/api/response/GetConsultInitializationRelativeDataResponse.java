/*
 * Carries the data used to start a consultation: the patient id, one family-member summary and a
 * list of symptom-duration options. Each option pairs display text with a value and a selected
 * flag, so a picker can be built from the list directly. Every member is a plain field with a
 * getter and setter and no checks, so the list and the member bean are null until set.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetConsultInitializationRelativeDataResponse implements NonProguard {

    /**
     * Single family-member summary, not a list; null when never set.
     */
    private PatientFamilyMemberBean PatientFamilyMember;
    private String PatientId;
    /**
     * Options in the order they are stored; the class does not make sure that only one has
     * Selected true.
     */
    private List<SymptomDurationListBean> SymptomDurationList;

    public PatientFamilyMemberBean getPatientFamilyMember() {
        return PatientFamilyMember;
    }

    public void setPatientFamilyMember(PatientFamilyMemberBean PatientFamilyMember) {
        this.PatientFamilyMember = PatientFamilyMember;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public List<SymptomDurationListBean> getSymptomDurationList() {
        return SymptomDurationList;
    }

    public void setSymptomDurationList(List<SymptomDurationListBean> SymptomDurationList) {
        this.SymptomDurationList = SymptomDurationList;
    }

    /**
     * Static nested summary of one family member: id, a display string and whether more info must
     * be supplied.
     */
    public static class PatientFamilyMemberBean implements NonProguard {

        private String PatientFamilyMemberId;
        private String ShowInfo;
        /**
         * False by default, so a missing value reads the same as "no supplement needed".
         */
        private boolean IsNeedSupplementInfo;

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

        public boolean isIsNeedSupplementInfo() {
            return IsNeedSupplementInfo;
        }

        public void setIsNeedSupplementInfo(boolean IsNeedSupplementInfo) {
            this.IsNeedSupplementInfo = IsNeedSupplementInfo;
        }
    }

    /**
     * One option: Text is what gets shown, Value is what gets used, and both are strings, for
     * example Text "three days" with Value "3".
     */
    public static class SymptomDurationListBean implements NonProguard {

        private String Text;
        private String Value;
        /**
         * Preselection flag, false unless set.
         */
        private boolean Selected;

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

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean Selected) {
            this.Selected = Selected;
        }
    }
}
