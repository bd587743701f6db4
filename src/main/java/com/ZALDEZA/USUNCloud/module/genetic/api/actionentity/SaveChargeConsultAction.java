/*
 * Request to Consult/SaveChargeConsult carrying a consultation form with eight values. These are
 * the doctor, the family member, the question text, a conception flag, the symptom duration, the
 * disease name, the consultation goal, and an image list already encoded as a JSON string. Fields
 * can be filled all at once through the eight-argument constructor, or one by one after using the
 * empty constructor. The reply is typed as BaseResultEntity<SaveChargeConsultResponse>.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveChargeConsultResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SaveChargeConsultAction extends BaseAction {

    private String doctorId;
    private String patientFamilyMemberId;
    private String questionDescription;
    /**
     * Kept as a String rather than a boolean, so the field accepts any text; nothing here limits
     * it to two values.
     */
    private String isConception;
    private String symptomDuration;
    private String diseaseName;
    private String consultGoal;
    /**
     * Holds the image list already serialised to JSON; this class neither builds nor checks that
     * string.
     */
    private String imageListJsonData;

    public SaveChargeConsultAction(){
    }

    /**
     * Lists all eight fields in declaration order, with nulls printed as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "SaveChargeConsultAction{" +
                "doctorId='" + doctorId + '\'' +
                ", patientFamilyMemberId='" + patientFamilyMemberId + '\'' +
                ", questionDescription='" + questionDescription + '\'' +
                ", isConception='" + isConception + '\'' +
                ", symptomDuration='" + symptomDuration + '\'' +
                ", diseaseName='" + diseaseName + '\'' +
                ", consultGoal='" + consultGoal + '\'' +
                ", imageListJsonData='" + imageListJsonData + '\'' +
                '}';
    }

    /**
     * Arguments follow the field order and are all Strings, so swapping two of them still
     * compiles. For example, passing diseaseName before symptomDuration silently stores each value
     * in the other's field.
     */
    public SaveChargeConsultAction(String doctorId, String patientFamilyMemberId, String questionDescription, String isConception, String symptomDuration, String diseaseName, String consultGoal, String imageListJsonData) {
        this.doctorId = doctorId;
        this.patientFamilyMemberId = patientFamilyMemberId;
        this.questionDescription = questionDescription;
        this.isConception = isConception;
        this.symptomDuration = symptomDuration;
        this.diseaseName = diseaseName;
        this.consultGoal = consultGoal;
        this.imageListJsonData = imageListJsonData;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public String getIsConception() {
        return isConception;
    }

    public void setIsConception(String isConception) {
        this.isConception = isConception;
    }

    public String getSymptomDuration() {
        return symptomDuration;
    }

    public void setSymptomDuration(String symptomDuration) {
        this.symptomDuration = symptomDuration;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getConsultGoal() {
        return consultGoal;
    }

    public void setConsultGoal(String consultGoal) {
        this.consultGoal = consultGoal;
    }

    public String getImageListJsonData() {
        return imageListJsonData;
    }

    public void setImageListJsonData(String imageListJsonData) {
        this.imageListJsonData = imageListJsonData;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/SaveChargeConsult");
    }

    @Override
    public Type getResultType() {
        // TypeToken keeps the generic argument so the reply parses into SaveChargeConsultResponse.
        return new TypeToken<BaseResultEntity<SaveChargeConsultResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
