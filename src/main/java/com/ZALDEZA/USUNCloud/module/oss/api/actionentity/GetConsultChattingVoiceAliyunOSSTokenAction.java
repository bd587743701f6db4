/*
 * Defines the request for the consult-chat voice upload token. OSSTokenApi posts it for the type
 * OSS_CHAT_VOICE, and it sends no fields of its own.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @desc OSS-咨询聊天语音阿里云OSS上传Token
 */
public class GetConsultChattingVoiceAliyunOSSTokenAction extends BaseAction {

	@Override
	public String getActionApi() {
		// The path is relative and is passed through Urls.getApiUrl8 like the other dedicated
		// token actions.
		return Urls.getApiUrl8("Consult/GetConsultChattingVoiceAliyunOSSToken");
	}

	@Override
	public Type getResultType() {
        // The anonymous subclass captures the full generic type, so Gson can build
        // BaseResultEntity holding an OSSTokenResponse.
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
        }.getType();
	}

	@Override
	public boolean isCache() {
		return false;
	}
}
