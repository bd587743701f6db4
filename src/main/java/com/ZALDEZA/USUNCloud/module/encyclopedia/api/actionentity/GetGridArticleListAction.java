/*
 * Describes a paged request for the articles of one category. The caller sets the category id,
 * page and rows, and the reply is parsed as one GetGridSearchArticleListResponse wrapped in
 * BaseResultEntity, with caching off.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 按分类分页获取文章列表
 */
public class GetGridArticleListAction extends BaseAction {
    private String articleCategoryId;
    /**
     * Page number and page size as strings, for example "2" and "20" for the second page of
     * twenty.
     */
    private String page;
    private String rows;

    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    public void setArticleCategoryId(String articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("YCloudArticle/GetGridArticleList");
    }

    @Override
    public Type getResultType() {
        // Shares its response class with the article search, so category lists and search results
        // parse into the same class.
        return new TypeToken<BaseResultEntity<GetGridSearchArticleListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
