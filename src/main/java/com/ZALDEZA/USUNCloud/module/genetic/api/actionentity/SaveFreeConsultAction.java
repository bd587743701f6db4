/*
 * Holds a family member's free consultation question to a doctor, with attached images given as
 * one JSON string, as the request for the Consult/SaveFreeConsult endpoint. Unlike the other save
 * requests here, its reply is parsed into SaveFreeConsultResponse rather than a bare Object.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.SaveFreeConsultResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Description: 保存免费咨询
 */
public class SaveFreeConsultAction extends BaseAction {

    private String doctorId;
    private String patientFamilyMemberId;
    private String questionDescription;
    /**
     * Images travel as a single pre-serialised JSON string, so the caller must build that text
     * before calling the setter. This class neither encodes nor checks it.
     */
    private String imageListJsonData;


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

    public String getImageListJsonData() {
        return imageListJsonData;
    }

    public void setImageListJsonData(String imageListJsonData) {
        this.imageListJsonData = imageListJsonData;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/SaveFreeConsult");
    }

    /**
     * TypeToken captures BaseResultEntity<SaveFreeConsultResponse> so that Gson can fill the
     * reply's data part as a typed object.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<SaveFreeConsultResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }

}
