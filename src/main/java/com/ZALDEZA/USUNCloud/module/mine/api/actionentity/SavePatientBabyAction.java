/*
 * Carries the nine string values that save a baby record and posts them to
 * PatientBaby/SavePatientBaby, reading the reply as BaseResultEntity<SavePatientBabyResponse>.
 * GetPregnantApi.SavePatientBaby fills every field from its arguments before sending. The fields
 * use capitalized names, so in the JSON a default Gson builds the keys are PatientBabyId, NickName
 * and so on, unlike the lowercase keys of DeletePatientBaby.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.SavePatientBabyResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//保存宝宝信息
public class SavePatientBabyAction extends BaseAction {

    /**
     * PatientBabyId : string
     * NickName : string
     * Birthday : string
     * IsDefault : string
     * Sex : string
     * TargetPlatform : string
     * AliyunOSSFileName : string
     * AliyunOSSFileUrl : string
     * AliyunOSSAccessPolicy : string
     */

    private String PatientBabyId;
    private String NickName;
    private String Birthday;
    /**
     * IsDefault is a String, not a boolean, so it carries whatever text the caller passes, with no
     * conversion.
     */
    private String IsDefault;
    private String Sex;
    private String TargetPlatform;
    /**
     * The three Aliyun OSS fields are copied straight from GetPregnantApi's arguments, and nothing
     * here checks that any of them is set.
     */
    private String AliyunOSSFileName;
    private String AliyunOSSFileUrl;
    private String AliyunOSSAccessPolicy;

    public String getPatientBabyId() {
        return PatientBabyId;
    }

    /**
     * Renaming any field changes its JSON key, because Gson's default naming uses the field name
     * exactly as written.
     */
    public void setPatientBabyId(String PatientBabyId) {
        this.PatientBabyId = PatientBabyId;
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

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getTargetPlatform() {
        return TargetPlatform;
    }

    public void setTargetPlatform(String TargetPlatform) {
        this.TargetPlatform = TargetPlatform;
    }

    public String getAliyunOSSFileName() {
        return AliyunOSSFileName;
    }

    public void setAliyunOSSFileName(String AliyunOSSFileName) {
        this.AliyunOSSFileName = AliyunOSSFileName;
    }

    public String getAliyunOSSFileUrl() {
        return AliyunOSSFileUrl;
    }

    public void setAliyunOSSFileUrl(String AliyunOSSFileUrl) {
        this.AliyunOSSFileUrl = AliyunOSSFileUrl;
    }

    public String getAliyunOSSAccessPolicy() {
        return AliyunOSSAccessPolicy;
    }

    public void setAliyunOSSAccessPolicy(String AliyunOSSAccessPolicy) {
        this.AliyunOSSAccessPolicy = AliyunOSSAccessPolicy;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientBaby/SavePatientBaby");
    }

    /**
     * As in the other actions, the anonymous TypeToken captures the full generic type, here
     * SavePatientBabyResponse wrapped in BaseResultEntity.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<SavePatientBabyResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
