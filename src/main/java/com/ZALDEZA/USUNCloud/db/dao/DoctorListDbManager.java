/*
 * Binds BaseDbManager to the doctor dictionary table, using Long primary keys.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import com.ZALDEZA.USUNCloud.db.dao.gen.DoctorBeanResponseDao;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DoctorBeanResponse;

/**
 * 医生搜索字典表的管理类
 */
public class DoctorListDbManager extends BaseDbManager<DoctorBeanResponse, Long> {

    public DoctorListDbManager(DoctorBeanResponseDao dao) {
        super(dao);
    }
}
