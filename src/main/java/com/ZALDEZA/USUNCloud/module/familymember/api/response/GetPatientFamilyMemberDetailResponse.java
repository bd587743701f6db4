/*
 * Data returned by the detail request: the member record plus the relation type and sex option
 * lists a form can offer. Gson, whose TypeToken the detail action uses, fills fields by their
 * exact names, so renaming a field here changes which JSON key fills it.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;
import com.ZALDEZA.USUNCloud.ui.bean.SelectItemBean;

import java.util.List;

public class GetPatientFamilyMemberDetailResponse implements NonProguard {

    /**
     * The member itself; null if the key is absent from the data.
     */
    private PatientFamilyMemberBean PatientFamilyMember;
    /**
     * Relation options, each with a label, a value and a selected flag.
     */
    private List<RelationTypeListBean> RelationTypeList;
    /**
     * Sex options in the shared SelectItemBean form.
     */
    private List<SelectItemBean> SexList;

    public PatientFamilyMemberBean getPatientFamilyMember() {
        return PatientFamilyMember;
    }

    public void setPatientFamilyMember(PatientFamilyMemberBean PatientFamilyMember) {
        this.PatientFamilyMember = PatientFamilyMember;
    }

    public List<RelationTypeListBean> getRelationTypeList() {
        return RelationTypeList;
    }

    public void setRelationTypeList(List<RelationTypeListBean> RelationTypeList) {
        this.RelationTypeList = RelationTypeList;
    }

    public List<SelectItemBean> getSexList() {
        return SexList;
    }

    public void setSexList(List<SelectItemBean> SexList) {
        this.SexList = SexList;
    }

    /**
     * The stored member. Sex is an int here, whereas the save action sends it as a string.
     */
    public static class PatientFamilyMemberBean {

        private String Name;
        private int Sex;
        private String Birthday;
        private String RelationTypeId;
        private String PatientFamilyMemberId;
        /**
         * Id of the patient this member belongs to.
         */
        private String PatientId;
        /**
         * Readable name of the relation that RelationTypeId points to.
         */
        private String RelationTypeName;
        /**
         * Marks the record for the patient themself; false when the key is missing, since that is
         * the default for a Java boolean.
         */
        private boolean IsSelf;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getRelationTypeId() {
            return RelationTypeId;
        }

        public void setRelationTypeId(String RelationTypeId) {
            this.RelationTypeId = RelationTypeId;
        }

        public String getPatientFamilyMemberId() {
            return PatientFamilyMemberId;
        }

        public void setPatientFamilyMemberId(String PatientFamilyMemberId) {
            this.PatientFamilyMemberId = PatientFamilyMemberId;
        }

        public String getPatientId() {
            return PatientId;
        }

        public void setPatientId(String PatientId) {
            this.PatientId = PatientId;
        }

        public String getRelationTypeName() {
            return RelationTypeName;
        }

        public void setRelationTypeName(String RelationTypeName) {
            this.RelationTypeName = RelationTypeName;
        }

        public boolean isIsSelf() {
            return IsSelf;
        }

        public void setIsSelf(boolean IsSelf) {
            this.IsSelf = IsSelf;
        }
    }

    /**
     * One relation option with Text, Value and Selected; unlike PatientFamilyMemberBean it
     * implements NonProguard.
     */
    public static class RelationTypeListBean implements NonProguard {

        /**
         * Set on the option that is preselected.
         */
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
