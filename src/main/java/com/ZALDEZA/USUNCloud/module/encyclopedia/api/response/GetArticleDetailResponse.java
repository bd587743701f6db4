/*
 * Holds one article's detail: its title, outline, article URL and external link, all kept as
 * strings. ArticleApi.GetArticleDetail passes an instance to onSuccess only when parsing produced
 * a non-null object, though any single field may still be null.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetArticleDetailResponse implements NonProguard {

    private String Outline;
    private String ExternalLink;
    private String ArticleTitle;
    private String ArticleUrl;

    public String getOutline() {
        return Outline;
    }

    public void setOutline(String Outline) {
        this.Outline = Outline;
    }

    public String getExternalLink() {
        return ExternalLink;
    }

    public void setExternalLink(String ExternalLink) {
        this.ExternalLink = ExternalLink;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }

    public void setArticleUrl(String ArticleUrl) {
        this.ArticleUrl = ArticleUrl;
    }
}
