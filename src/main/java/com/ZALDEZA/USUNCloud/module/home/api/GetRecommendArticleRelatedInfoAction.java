/*
 * Describes the home-page request for recommended articles and their categories. It sends no
 * parameters, and the reply is parsed as one GetRecommendArticleRelatedInfoResponse inside
 * BaseResultEntity, without caching.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 首页推荐文章及文章分类
 */
public class GetRecommendArticleRelatedInfoAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientHomePage/GetRecommendArticleRelatedInfo");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetRecommendArticleRelatedInfoResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
