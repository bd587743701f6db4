/*
 * Describes a BaseAction request: getActionApi builds the endpoint through Urls.getApiUrl8,
 * getResultType names the parsed type, and isCache returns false.
 */
package com.ZALDEZA.USUNCloud.ui.bean;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.PrivacyPolicyResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取隐私政策的地址 (PrivacyPolicyResponse.ArticleUrl). Sends no parameters.
 */
public class GetPrivacyPolicy extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("YCloudArticle/GetPrivacyPolicy");
    }

    @Override
    public Type getResultType() {
        // The anonymous subclass keeps the generic argument, so Gson gets the full parameterized
        // type.
        return new TypeToken<BaseResultEntity<PrivacyPolicyResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
