/*
 * Holds one DAO instance per table, all bound to the same database and to this session. The
 * constructor clones each registered DaoConfig with the requested identity scope, builds the DAO
 * from it, and registers it under its entity class so the base session can route entity operations
 * to it; the getters then return those same instances.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.chat.bean.commondata.ChatData;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DepartmentBean;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DoctorBeanResponse;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.HospitalBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 持有各个 DAO 的会话
 */
public class DaoSession extends AbstractDaoSession {
    private final SearchTitleBeanDao searchTitleBeanDao;
    private final DoctorBeanResponseDao doctorBeanResponseDao;
    private final HospitalBeanDao hospitalBeanDao;
    private final DepartmentBeanDao departmentBeanDao;
    private final ChatDataDao chatDataDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        searchTitleBeanDao = new SearchTitleBeanDao(config(daoConfigMap, SearchTitleBeanDao.class, type), this);
        doctorBeanResponseDao = new DoctorBeanResponseDao(config(daoConfigMap, DoctorBeanResponseDao.class, type), this);
        hospitalBeanDao = new HospitalBeanDao(config(daoConfigMap, HospitalBeanDao.class, type), this);
        departmentBeanDao = new DepartmentBeanDao(config(daoConfigMap, DepartmentBeanDao.class, type), this);
        chatDataDao = new ChatDataDao(config(daoConfigMap, ChatDataDao.class, type), this);

        // Keys each DAO by its entity class, which the base session uses to pick a DAO for calls
        // that take only an entity.
        registerDao(SearchTitleBean.class, searchTitleBeanDao);
        registerDao(DoctorBeanResponse.class, doctorBeanResponseDao);
        registerDao(HospitalBean.class, hospitalBeanDao);
        registerDao(DepartmentBean.class, departmentBeanDao);
        registerDao(ChatData.class, chatDataDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The config from DaoMaster is cloned before its identity scope is set, so each session
        // gets its own cache and the master's template stays untouched; a DAO class missing from
        // the map would give null here and throw.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    /**
     * Getters return the instances built in the constructor; no new DAO is created per call.
     */
    public SearchTitleBeanDao getSearchTitleBeanDao() {
        return searchTitleBeanDao;
    }

    public DoctorBeanResponseDao getDoctorBeanResponseDao() {
        return doctorBeanResponseDao;
    }

    public HospitalBeanDao getHospitalBeanDao() {
        return hospitalBeanDao;
    }

    public DepartmentBeanDao getDepartmentBeanDao() {
        return departmentBeanDao;
    }

    public ChatDataDao getChatDataDao() {
        return chatDataDao;
    }
}
