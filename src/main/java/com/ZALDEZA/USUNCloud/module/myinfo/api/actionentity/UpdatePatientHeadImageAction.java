/*
 * Request that records a newly uploaded head image against the patient. MyInfoActivity fills the
 * four OSS fields after an upload succeeds and posts it. The reply data is taken as an untyped
 * Object, and the activity only shows the returned message.
 */
package com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdatePatientHeadImageAction extends BaseAction {

    /**
     * The capitalised names stay as they stand; Gson's default naming writes them under exactly
     * these keys, so renaming a field changes the JSON.
     */
    private String TargetPlatform;
    private String AliyunOSSFileName;
    private String AliyunOSSFileUrl;
    private String AliyunOSSAccessPolicy;

    public String getTargetPlatform() {
        return TargetPlatform;
    }

    public void setTargetPlatform(String targetPlatform) {
        TargetPlatform = targetPlatform;
    }

    public String getAliyunOSSFileName() {
        return AliyunOSSFileName;
    }

    public void setAliyunOSSFileName(String aliyunOSSFileName) {
        AliyunOSSFileName = aliyunOSSFileName;
    }

    public String getAliyunOSSFileUrl() {
        return AliyunOSSFileUrl;
    }

    public void setAliyunOSSFileUrl(String aliyunOSSFileUrl) {
        AliyunOSSFileUrl = aliyunOSSFileUrl;
    }

    public String getAliyunOSSAccessPolicy() {
        return AliyunOSSAccessPolicy;
    }

    public void setAliyunOSSAccessPolicy(String aliyunOSSAccessPolicy) {
        AliyunOSSAccessPolicy = aliyunOSSAccessPolicy;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/UpdatePatientHeadImage");
    }

    @Override
    public Type getResultType() {
        // Object as the type argument accepts any data payload without a typed model.
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
