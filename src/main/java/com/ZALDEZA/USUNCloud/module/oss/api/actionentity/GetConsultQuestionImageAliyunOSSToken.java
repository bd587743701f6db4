/*
 * Defines the request for the consult-question image upload token. OSSTokenApi posts it for the
 * type GetConsultImage, and it carries no request fields.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @desc OSS-图问问题图片阿里云OSS上传Token
 */
public class GetConsultQuestionImageAliyunOSSToken extends BaseAction {

	@Override
	public String getActionApi() {
		// The path is relative to the base that Urls.getApiUrl8 supplies.
		return Urls.getApiUrl8("Consult/GetConsultQuestionImageAliyunOSSToken");
	}

	@Override
	public Type getResultType() {
        // The anonymous TypeToken preserves the generic parameter, so the body deserializes as
        // BaseResultEntity of OSSTokenResponse.
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
        }.getType();
	}

	@Override
	public boolean isCache() {
		return false;
	}
}
