/*
 * Generic OSS token request that OSSTokenApi uses for any type string it does not recognize.
 * Unlike the dedicated actions, it carries settingCode and resolves its endpoint with
 * Urls.getAbsoluteApiUrlV3.
 */
package com.ZALDEZA.USUNCloud.module.oss.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @desc OSS服务相关接口
 */
public class OSSTokenAction extends BaseAction {

	/**
	 * This is the only request field. OSSTokenApi sets it to an empty string before Gson
	 * serializes this action.
	 */
	private String settingCode;

	public String getSettingCode() {
		return settingCode;
	}

	public void setSettingCode(String settingCode) {
		this.settingCode = settingCode;
	}

	@Override
	public String getActionApi() {
		// Uses the V3 absolute URL helper rather than getApiUrl8, which the dedicated token
		// actions use.
		return Urls.getAbsoluteApiUrlV3("AliyunOSS/GetAliyunOSSToken");
	}

	@Override
	public Type getResultType() {
		return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
		}.getType();
	}


	@Override
	public boolean isCache() {
		return false;
	}

}
