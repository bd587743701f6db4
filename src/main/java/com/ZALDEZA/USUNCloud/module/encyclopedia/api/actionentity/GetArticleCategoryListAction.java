/*
 * Describes the request for article categories under a parent. It holds the parent id field and
 * gives the endpoint path resolved by Urls.getApiUrl8. Its result type is a BaseResultEntity
 * wrapping a list of GetArticleCategoryListResponse, and caching is off.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetArticleCategoryListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetArticleCategoryListAction extends BaseAction {
    private String articleCategoryParentId;
    public String getArticleCategoryParentId() {
        return articleCategoryParentId;
    }

    public void setArticleCategoryParentId(String articleCategoryParentId) {
        this.articleCategoryParentId = articleCategoryParentId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("YCloudArticle/GetArticleCategoryList");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would lose to erasure.
        return new TypeToken<BaseResultEntity<List<GetArticleCategoryListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
