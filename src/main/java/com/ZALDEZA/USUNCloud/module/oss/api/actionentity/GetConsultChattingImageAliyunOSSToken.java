/*
 * Defines the request for the consult-chat image upload token. OSSTokenApi posts it for the type
 * OSS_CHAT_IMAGE, and it has no request fields of its own.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @desc OSS-图问聊天回复阿里云OSS上传Token
 */
public class GetConsultChattingImageAliyunOSSToken extends BaseAction {

	@Override
	public String getActionApi() {
		// The relative path is resolved to a full address through Urls.getApiUrl8.
		return Urls.getApiUrl8("Consult/GetConsultChattingImageAliyunOSSToken");
	}

	@Override
	public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument past erasure, so the reply
        // parses as BaseResultEntity wrapping OSSTokenResponse.
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
        }.getType();
	}

	@Override
	public boolean isCache() {
		return false;
	}
}
