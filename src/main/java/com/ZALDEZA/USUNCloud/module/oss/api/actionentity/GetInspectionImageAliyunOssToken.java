/*
 * Defines the request for the inspection-record image upload token. OSSTokenApi posts it for the
 * type OSS_INSPECTION, and it has no request fields.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/*****
 * 获取返回阿里云oss
 */
public class GetInspectionImageAliyunOssToken extends BaseAction  {

    @Override
    public String getActionApi() {
        // The path is relative and resolved by Urls.getApiUrl8. This controller path differs from
        // the other token actions, so the server route is not shared with them.
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/GetPatientFamilyMemberProductionInspectionRecordImageAliyunOSSToken");
    }

    @Override
    public Type getResultType() {
        // The anonymous subclass keeps the generic type, so the reply parses into BaseResultEntity
        // wrapping OSSTokenResponse.
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
