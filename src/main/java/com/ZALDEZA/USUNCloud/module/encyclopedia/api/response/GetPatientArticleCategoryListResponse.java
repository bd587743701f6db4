/*
 * Holds one article category, its id and display name, as an element of the list that
 * GetPatientArticleCategoryListAction declares as its result; both stay strings as received, and
 * either may be null.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetPatientArticleCategoryListResponse implements NonProguard{

    private String ArticleCategoryId;
    private String ArticleCategoryName;

    public String getArticleCategoryId() {
        return ArticleCategoryId;
    }

    public void setArticleCategoryId(String ArticleCategoryId) {
        this.ArticleCategoryId = ArticleCategoryId;
    }

    public String getArticleCategoryName() {
        return ArticleCategoryName;
    }

    public void setArticleCategoryName(String ArticleCategoryName) {
        this.ArticleCategoryName = ArticleCategoryName;
    }
}
