/*
 * Gives the SEARCH_TITLE_BEAN table a manager by handing its DAO to BaseDbManager, keyed by Long
 * row ids.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import com.ZALDEZA.USUNCloud.db.dao.gen.SearchTitleBeanDao;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;

/**
 * 搜索历史表的管理类
 */
public class SearchTitleDbManager extends BaseDbManager<SearchTitleBean, Long> {

    public SearchTitleDbManager(SearchTitleBeanDao dao) {
        super(dao);
    }
}
