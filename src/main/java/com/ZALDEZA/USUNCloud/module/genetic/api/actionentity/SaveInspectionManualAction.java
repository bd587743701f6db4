/*
 * Packages one prenatal inspection or handbook entry for a family member as the request for the
 * PatientFamilyMemberHealthRecord/SaveHealthRecordProductionInspectionRecord endpoint. The entry
 * gives gestational age split into week and day, plus a JSON list of images. Like the other save
 * actions, it expects a BaseResultEntity<Object> reply and returns false for caching.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Description: 保存产检/手册内容
 */
public class SaveInspectionManualAction extends BaseAction {

    private String patientFamilyMemberProductionInspectionRecordId;
    private String patientFamilyMemberId;
    /**
     * Gestational age is carried as two separate Strings. For example, 12 weeks 3 days is set as
     * "12" and "3". Nothing here checks that either value is numeric or that the day stays within
     * a week.
     */
    private String gestationalWeek;
    private String gestationalDay;
    /**
     * The image list is already-serialised JSON text. It is named imageJsonList here, while the
     * free-consult request calls the same kind of field imageListJsonData, so setters cannot be
     * matched across the two classes by name.
     */
    private String imageJsonList;

    public String getPatientFamilyMemberProductionInspectionRecordId() {
        return patientFamilyMemberProductionInspectionRecordId;
    }

    public void setPatientFamilyMemberProductionInspectionRecordId(String patientFamilyMemberProductionInspectionRecordId) {
        this.patientFamilyMemberProductionInspectionRecordId = patientFamilyMemberProductionInspectionRecordId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getGestationalWeek() {
        return gestationalWeek;
    }

    public void setGestationalWeek(String gestationalWeek) {
        this.gestationalWeek = gestationalWeek;
    }

    public String getGestationalDay() {
        return gestationalDay;
    }

    public void setGestationalDay(String gestationalDay) {
        this.gestationalDay = gestationalDay;
    }

    public String getImageJsonList() {
        return imageJsonList;
    }

    public void setImageJsonList(String imageJsonList) {
        this.imageJsonList = imageJsonList;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/SaveHealthRecordProductionInspectionRecord");
    }

    @Override
    public Type getResultType() {
        // Written on one line but the same in effect as the other save actions: an anonymous
        // TypeToken subclass that keeps BaseResultEntity<Object> for Gson.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
