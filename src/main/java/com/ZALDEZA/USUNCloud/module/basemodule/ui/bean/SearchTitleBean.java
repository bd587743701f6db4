/*
 * Holds one search-history entry, made of a nullable Long id and the search text, with plain
 * getters and setters and a constructor for each way an entry is made.
 */
package com.ZALDEZA.USUNCloud.module.basemodule.ui.bean;

/**
 * 搜索历史的一条记录，保存在 greenDAO 的 SEARCH_TITLE_BEAN 表中
 */
public class SearchTitleBean {
    /**
     * Left null by the one-argument constructor.
     */
    private Long id;
    private String searchTitle;

    public SearchTitleBean(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public SearchTitleBean(Long id, String searchTitle) {
        this.id = id;
        this.searchTitle = searchTitle;
    }

    public SearchTitleBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }
}
