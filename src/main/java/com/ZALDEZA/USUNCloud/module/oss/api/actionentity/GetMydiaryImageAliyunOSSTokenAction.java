/*
 * Defines the request for the pregnancy-note image upload token. OSSTokenApi posts it for the type
 * OSS_Note, and it has no request fields.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @desc OSS-孕记图片阿里云OSS上传Token
 */
public class GetMydiaryImageAliyunOSSTokenAction extends BaseAction {

	@Override
	public String getActionApi() {
		// The relative path is completed by Urls.getApiUrl8.
		return Urls.getApiUrl8("PregnantNote/GetPregnantNoteImageAliyunOSSToken");
	}

	@Override
	public Type getResultType() {
        // The TypeToken subclass keeps BaseResultEntity's OSSTokenResponse argument after erasure,
        // so Gson can deserialize the nested response.
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
        }.getType();
	}

	@Override
	public boolean isCache() {
		return false;
	}
}
