/*
 * Binds BaseDbManager to the department dictionary table with Long keys.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import com.ZALDEZA.USUNCloud.db.dao.gen.DepartmentBeanDao;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DepartmentBean;

/**
 * 科室搜索字典表的管理类
 */
public class DepartMentDbManager extends BaseDbManager<DepartmentBean, Long> {

    public DepartMentDbManager(DepartmentBeanDao dao) {
        super(dao);
    }
}
