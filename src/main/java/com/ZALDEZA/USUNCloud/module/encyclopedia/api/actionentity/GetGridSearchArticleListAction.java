/*
 * Carries the category, keyword, page size and page of an article search. It names the search
 * endpoint through Urls.getApiUrl8 and declares a BaseResultEntity wrapping one
 * GetGridSearchArticleListResponse as the parsed result, with caching off.
 * ArticleApi.getGridSearchArticleListAction fills it before GetGridSearchArticleList sends it.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetGridSearchArticleListAction extends BaseAction {

    private String articleCategoryId;
    private String keyWord;
    /**
     * rows and page are strings, so numbers are converted before they are set;
     * ArticleApi.getGridSearchArticleListAction passes its size and offset here.
     */
    private String rows;
    private String page;

    @Override
    public String toString() {
        // Lists all four request fields and prints null for any field left unset.
        return "GetGridSearchArticleListAction{" +
                "articleCategoryId='" + articleCategoryId + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", rows='" + rows + '\'' +
                ", page='" + page + '\'' +
                '}';
    }

    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    public void setArticleCategoryId(String articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("YCloudArticle/GetPatientGridSearchArticleList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetGridSearchArticleListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
