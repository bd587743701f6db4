/*
 * Describes the article detail request, keyed by articleId. The caller sets the id, then the
 * action supplies the endpoint path and the Gson type for a single GetArticleDetailResponse inside
 * BaseResultEntity.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetArticleDetailResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取文章详情
 */
public class GetArticleDetailAction extends BaseAction {
    /**
     * Null until setArticleId is called; the action itself does not check it.
     */
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("YCloudArticle/GetArticleDetail");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetArticleDetailResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
