/*
 * Request for the save endpoint of family members: callers fill the member's id, name, sex,
 * birthday and relation type, the path goes through Urls.getApiUrl8, and the answer is read as a
 * BaseResultEntity holding a CreateOrUpdatePatientFamilyMemberResponse, with caching off.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.CreateOrUpdatePatientFamilyMemberResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 家庭成员保存
 */

public class CreateOrUpdatePatientFamilyMemberAction extends BaseAction {


    /**
     * Id of the member being saved, kept as a string.
     */
    private String PatientFamilyMemberId;

    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        PatientFamilyMemberId = patientFamilyMemberId;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Sex travels as a string here, while the detail response holds it as an int, so callers
     * convert between the two.
     */
    private String Sex;

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * Birthday is a plain string; its format is whatever the caller puts in.
     */
    private String Birthday;

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    private String RelationTypeId;

    public String getRelationTypeId() {
        return RelationTypeId;
    }

    public void setRelationTypeId(String relationTypeId) {
        RelationTypeId = relationTypeId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMember/SavePatientFamilyMember");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime so Gson can
        // build the wrapped response.
        return new TypeToken<BaseResultEntity<CreateOrUpdatePatientFamilyMemberResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
