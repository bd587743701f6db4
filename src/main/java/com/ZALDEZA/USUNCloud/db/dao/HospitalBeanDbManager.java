/*
 * Gives the HOSPITAL_BEAN table a manager by handing its DAO to BaseDbManager, keyed by Long row
 * ids.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import com.ZALDEZA.USUNCloud.db.dao.gen.HospitalBeanDao;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.HospitalBean;

/**
 * 医院搜索字典表的管理类
 */
public class HospitalBeanDbManager extends BaseDbManager<HospitalBean, Long> {

    public HospitalBeanDbManager(HospitalBeanDao dao) {
        super(dao);
    }
}
