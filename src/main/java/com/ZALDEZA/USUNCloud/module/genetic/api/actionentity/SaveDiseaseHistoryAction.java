/*
 * Carries one family member's lifestyle and disease-history answers as the request for the
 * PatientFamilyMemberHealthRecord/SaveHealthRecordDiseaseHistory endpoint. Callers fill the fields
 * through the setters. The three overrides at the end supply what BaseAction declares for a
 * subclass: the endpoint address, the Gson type for the reply and a caching flag. The reply is
 * typed as BaseResultEntity<Object>, so no structured payload is expected beyond what
 * BaseResultEntity itself holds.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Description: 保存疾病与健康信息
 */
public class SaveDiseaseHistoryAction extends BaseAction {

    /**
     * Identifies the stored disease-history record being saved. It sits beside the member id, so a
     * record id and its owner travel together in one request.
     */
    private String patientFamilyMemberDiseaseHistoryId;
    private String patientFamilyMemberId;
    /**
     * Every yes/no answer here is a String rather than a boolean. Whatever text the caller sets is
     * what the request holds, and nothing in this class converts or checks it.
     */
    private String isHasSmoke;
    private String isHasDrink;
    private String isDietLaw;
    private String isSleepLaw;
    private String isHasSeriousDisease;
    /**
     * Each free-text description field pairs with the isHas flag declared just before it. The
     * pairs are serious disease, drug allergy, long-term medication, operation and familial
     * hereditary disease. The class does not tie a description to its flag, so one can be set
     * without the other.
     */
    private String seriousDiseaseDescription;
    private String isHasDrugAllergic;
    private String drugAllergicDescription;
    private String isHasLongTermMedication;
    private String longTermMedicationDescription;
    private String isHasOperation;
    private String operationDescription;
    private String isHasFamilialHereditaryDisease;
    private String familialHereditaryDiseaseDescription;

    public String getPatientFamilyMemberDiseaseHistoryId() {
        return patientFamilyMemberDiseaseHistoryId;
    }

    public void setPatientFamilyMemberDiseaseHistoryId(String patientFamilyMemberDiseaseHistoryId) {
        this.patientFamilyMemberDiseaseHistoryId = patientFamilyMemberDiseaseHistoryId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    /**
     * 是否吸烟
     *
     * @return
     */
    public String getIsHasSmoke() {
        return isHasSmoke;
    }

    public void setIsHasSmoke(String isHasSmoke) {
        this.isHasSmoke = isHasSmoke;
    }

    /**
     * 是否饮酒
     *
     * @return
     */
    public String getIsHasDrink() {
        return isHasDrink;
    }

    public void setIsHasDrink(String isHasDrink) {
        this.isHasDrink = isHasDrink;
    }

    /**
     * 饮食是否规律
     *
     * @return
     */
    public String getIsDietLaw() {
        return isDietLaw;
    }

    public void setIsDietLaw(String isDietLaw) {
        this.isDietLaw = isDietLaw;
    }

    /**
     * 睡眠是否规律
     *
     * @return
     */
    public String getIsSleepLaw() {
        return isSleepLaw;
    }

    public void setIsSleepLaw(String isSleepLaw) {
        this.isSleepLaw = isSleepLaw;
    }

    /**
     * From here down the getters and setters follow one pattern for each health-history item: a
     * flag pair followed by the pair for its description.
     */
    public String getIsHasSeriousDisease() {
        return isHasSeriousDisease;
    }

    public void setIsHasSeriousDisease(String isHasSeriousDisease) {
        this.isHasSeriousDisease = isHasSeriousDisease;
    }

    public String getSeriousDiseaseDescription() {
        return seriousDiseaseDescription;
    }

    public void setSeriousDiseaseDescription(String seriousDiseaseDescription) {
        this.seriousDiseaseDescription = seriousDiseaseDescription;
    }

    public String getIsHasDrugAllergic() {
        return isHasDrugAllergic;
    }

    public void setIsHasDrugAllergic(String isHasDrugAllergic) {
        this.isHasDrugAllergic = isHasDrugAllergic;
    }

    public String getDrugAllergicDescription() {
        return drugAllergicDescription;
    }

    public void setDrugAllergicDescription(String drugAllergicDescription) {
        this.drugAllergicDescription = drugAllergicDescription;
    }

    public String getIsHasLongTermMedication() {
        return isHasLongTermMedication;
    }

    public void setIsHasLongTermMedication(String isHasLongTermMedication) {
        this.isHasLongTermMedication = isHasLongTermMedication;
    }

    public String getLongTermMedicationDescription() {
        return longTermMedicationDescription;
    }

    public void setLongTermMedicationDescription(String longTermMedicationDescription) {
        this.longTermMedicationDescription = longTermMedicationDescription;
    }

    public String getIsHasOperation() {
        return isHasOperation;
    }

    public void setIsHasOperation(String isHasOperation) {
        this.isHasOperation = isHasOperation;
    }

    public String getOperationDescription() {
        return operationDescription;
    }

    public void setOperationDescription(String operationDescription) {
        this.operationDescription = operationDescription;
    }

    public String getIsHasFamilialHereditaryDisease() {
        return isHasFamilialHereditaryDisease;
    }

    public void setIsHasFamilialHereditaryDisease(String isHasFamilialHereditaryDisease) {
        this.isHasFamilialHereditaryDisease = isHasFamilialHereditaryDisease;
    }

    public String getFamilialHereditaryDiseaseDescription() {
        return familialHereditaryDiseaseDescription;
    }

    public void setFamilialHereditaryDiseaseDescription(String familialHereditaryDiseaseDescription) {
        this.familialHereditaryDiseaseDescription = familialHereditaryDiseaseDescription;
    }

    /**
     * Passes only the relative path to Urls.getApiUrl8, which forms the address. Changing this
     * string points the save at a different server action.
     */
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/SaveHealthRecordDiseaseHistory");
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument that Java erasure would
     * otherwise drop, giving Gson the full BaseResultEntity<Object> type. With Object as the
     * argument, any data part comes back as Gson's generic maps, lists and primitives.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    /**
     * Returns false for the caching flag that BaseAction declares, so this save is marked as not
     * cacheable.
     */
    @Override
    public boolean isCache() {
        return false;
    }
}
