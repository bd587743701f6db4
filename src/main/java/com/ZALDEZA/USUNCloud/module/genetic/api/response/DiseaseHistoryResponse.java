/*
 * Holds one family member's disease history as read back from the server, with the same answers
 * SaveDiseaseHistoryAction sends. These are lifestyle flags, plus yes/no flags for serious
 * disease, drug allergy, long-term medication, operations and familial hereditary disease, each
 * with a description. All answers except one are Strings. The drug-allergy flag exists twice, as a
 * String IsHasDrugAllergic and a boolean isHasDrugAllergic, each with its own accessor pair, and
 * toString prints both.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * Description: 疾病对象
 */
public class DiseaseHistoryResponse implements NonProguard {

    /**
     * IsHasSmoke : true
     * IsHasDrink : true
     * IsDietLaw : true
     * IsSleepLaw : false
     * IsHasSeriousDisease : true
     * SeriousDiseaseDescription :
     * IsHasDrugAllergic : true
     * DrugAllergicDescription : 海鲜
     * IsHasLongTermMedication : true
     * LongTermMedicationDescription :
     * IsHasOperation : false
     * OperationDescription :
     * IsHasFamilialHereditaryDisease : true
     * FamilialHereditaryDiseaseDescription :
     * isHasDrugAllergic : false
     */

    private String PatientFamilyMemberDiseaseHistoryId;
    /**
     * Together with PatientFamilyMemberDiseaseHistoryId, this matches the two id fields of
     * SaveDiseaseHistoryAction, so a loaded record's ids can be copied straight into a save
     * request.
     */
    private String PatientFamilyMemberId;
    /**
     * The flags are Strings even though the sample reply shows true and false. A caller therefore
     * tests them as text, for example "true".equals(getIsHasSmoke()), and a missing key leaves the
     * field null.
     */
    private String IsHasSmoke;
    private String IsHasDrink;
    private String IsDietLaw;
    private String IsSleepLaw;
    private String IsHasSeriousDisease;
    /**
     * Description fields can be empty even when their flag is true, as the sample shows for
     * SeriousDiseaseDescription, so an empty description does not mean the answer was no.
     */
    private String SeriousDiseaseDescription;
    private String DrugAllergicDescription;
    private String IsHasLongTermMedication;
    private String LongTermMedicationDescription;
    private String IsHasOperation;
    private String OperationDescription;
    private String IsHasFamilialHereditaryDisease;
    private String FamilialHereditaryDiseaseDescription;
    /**
     * These two fields differ only in the case of their first letter, and Java treats them as
     * separate fields. The boolean, default false, is reached through isHasDrugAllergic and
     * setHasDrugAllergic. The String is reached through getIsHasDrugAllergic and
     * setIsHasDrugAllergic further down. The sample lists a key for each, one true and one false.
     */
    private boolean isHasDrugAllergic;
    private String IsHasDrugAllergic;

    public String getPatientFamilyMemberDiseaseHistoryId() {
        return PatientFamilyMemberDiseaseHistoryId;
    }

    public void setPatientFamilyMemberDiseaseHistoryId(String PatientFamilyMemberDiseaseHistoryId) {
        this.PatientFamilyMemberDiseaseHistoryId = PatientFamilyMemberDiseaseHistoryId;
    }

    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String PatientFamilyMemberId) {
        this.PatientFamilyMemberId = PatientFamilyMemberId;
    }

    /**
     * Like every answer getter here, returns the text exactly as the reply gave it, with no
     * conversion or default.
     */
    public String getIsHasSmoke() {
        return IsHasSmoke;
    }

    public void setIsHasSmoke(String IsHasSmoke) {
        this.IsHasSmoke = IsHasSmoke;
    }

    public String getIsHasDrink() {
        return IsHasDrink;
    }

    public void setIsHasDrink(String IsHasDrink) {
        this.IsHasDrink = IsHasDrink;
    }

    public String getIsDietLaw() {
        return IsDietLaw;
    }

    public void setIsDietLaw(String IsDietLaw) {
        this.IsDietLaw = IsDietLaw;
    }

    public String getIsSleepLaw() {
        return IsSleepLaw;
    }

    public void setIsSleepLaw(String IsSleepLaw) {
        this.IsSleepLaw = IsSleepLaw;
    }

    public String getIsHasSeriousDisease() {
        return IsHasSeriousDisease;
    }

    public void setIsHasSeriousDisease(String IsHasSeriousDisease) {
        this.IsHasSeriousDisease = IsHasSeriousDisease;
    }

    public String getSeriousDiseaseDescription() {
        return SeriousDiseaseDescription;
    }

    public void setSeriousDiseaseDescription(String SeriousDiseaseDescription) {
        this.SeriousDiseaseDescription = SeriousDiseaseDescription;
    }

    /**
     * Reads the primitive boolean field, not the String one, and returns false if that field was
     * never set.
     */
    public boolean isHasDrugAllergic() {
        return isHasDrugAllergic;
    }

    /**
     * Writes only the boolean field; the String IsHasDrugAllergic is left unchanged.
     */
    public void setHasDrugAllergic(boolean hasDrugAllergic) {
        isHasDrugAllergic = hasDrugAllergic;
    }

    public String getDrugAllergicDescription() {
        return DrugAllergicDescription;
    }

    public void setDrugAllergicDescription(String DrugAllergicDescription) {
        this.DrugAllergicDescription = DrugAllergicDescription;
    }

    public String getIsHasLongTermMedication() {
        return IsHasLongTermMedication;
    }

    public void setIsHasLongTermMedication(String IsHasLongTermMedication) {
        this.IsHasLongTermMedication = IsHasLongTermMedication;
    }

    public String getLongTermMedicationDescription() {
        return LongTermMedicationDescription;
    }

    public void setLongTermMedicationDescription(String LongTermMedicationDescription) {
        this.LongTermMedicationDescription = LongTermMedicationDescription;
    }

    public String getIsHasOperation() {
        return IsHasOperation;
    }

    public void setIsHasOperation(String IsHasOperation) {
        this.IsHasOperation = IsHasOperation;
    }

    public String getOperationDescription() {
        return OperationDescription;
    }

    public void setOperationDescription(String OperationDescription) {
        this.OperationDescription = OperationDescription;
    }

    public String getIsHasFamilialHereditaryDisease() {
        return IsHasFamilialHereditaryDisease;
    }

    public void setIsHasFamilialHereditaryDisease(String IsHasFamilialHereditaryDisease) {
        this.IsHasFamilialHereditaryDisease = IsHasFamilialHereditaryDisease;
    }

    public String getFamilialHereditaryDiseaseDescription() {
        return FamilialHereditaryDiseaseDescription;
    }

    public void setFamilialHereditaryDiseaseDescription(String FamilialHereditaryDiseaseDescription) {
        this.FamilialHereditaryDiseaseDescription = FamilialHereditaryDiseaseDescription;
    }

    /**
     * Prints every field, including both drug-allergy fields. String fields are wrapped in quotes
     * and the boolean is not, so a null String shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "DiseaseHistoryResponse{" +
                "PatientFamilyMemberDiseaseHistoryId='" + PatientFamilyMemberDiseaseHistoryId + '\'' +
                ", PatientFamilyMemberId='" + PatientFamilyMemberId + '\'' +
                ", IsHasSmoke='" + IsHasSmoke + '\'' +
                ", IsHasDrink='" + IsHasDrink + '\'' +
                ", IsDietLaw='" + IsDietLaw + '\'' +
                ", IsSleepLaw='" + IsSleepLaw + '\'' +
                ", IsHasSeriousDisease='" + IsHasSeriousDisease + '\'' +
                ", SeriousDiseaseDescription='" + SeriousDiseaseDescription + '\'' +
                ", isHasDrugAllergic=" + isHasDrugAllergic +
                ", DrugAllergicDescription='" + DrugAllergicDescription + '\'' +
                ", IsHasLongTermMedication='" + IsHasLongTermMedication + '\'' +
                ", LongTermMedicationDescription='" + LongTermMedicationDescription + '\'' +
                ", IsHasOperation='" + IsHasOperation + '\'' +
                ", OperationDescription='" + OperationDescription + '\'' +
                ", IsHasFamilialHereditaryDisease='" + IsHasFamilialHereditaryDisease + '\'' +
                ", FamilialHereditaryDiseaseDescription='" + FamilialHereditaryDiseaseDescription + '\'' +
                ", IsHasDrugAllergic='" + IsHasDrugAllergic + '\'' +
                '}';
    }

    /**
     * This setter and the getter below it touch only the capitalised String field, never the
     * boolean one.
     */
    public void setIsHasDrugAllergic(String isHasDrugAllergic) {
        IsHasDrugAllergic = isHasDrugAllergic;
    }

    public String getIsHasDrugAllergic() {
        return IsHasDrugAllergic;
    }
}
