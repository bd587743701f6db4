/*
 * Holds the single ArticleUrl string returned for the privacy-policy page.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

public class PrivacyPolicyResponse {
    private String ArticleUrl;

    public void setArticleUrl(String articleUrl) {
        ArticleUrl = articleUrl;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }
}
