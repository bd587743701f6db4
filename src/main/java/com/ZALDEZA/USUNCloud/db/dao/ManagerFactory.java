/*
 * Opens one greenDAO session on usun_greendao.db the first time getInstance runs. It then hands
 * out one manager per table, each built around the matching DAO from that shared session and
 * cached for reuse.
 */
package com.ZALDEZA.USUNCloud.db.dao;

import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.db.dao.gen.DaoMaster;
import com.ZALDEZA.USUNCloud.db.dao.gen.DaoSession;

/**
 * 数据库管理类的工厂：第一次使用时打开数据库（应用的 Context 来自 UsunApp），各管理类只创建一次
 */
public class ManagerFactory {
    private static final String DB_NAME = "usun_greendao.db";
    /**
     * volatile makes the unlocked null check see a fully built factory, which double-checked
     * locking needs.
     */
    private static volatile ManagerFactory managerFactory;

    private final DaoSession daoSession;
    private SearchTitleDbManager searchTitleDbManager;
    private ChatDataDbManager chatDataDbManager;
    private DoctorListDbManager doctorListDbManager;
    private HospitalBeanDbManager hospitalBeanDbManager;
    private DepartMentDbManager departMentDbManager;

    private ManagerFactory() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(UsunApp.getContext(), DB_NAME);
        // getWritableDb opens or creates the file and runs DevOpenHelper's onCreate or onUpgrade
        // if needed, so the first getInstance call does disk work on its caller's thread.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static ManagerFactory getInstance() {
        if (managerFactory == null) {
            synchronized (ManagerFactory.class) {
                // Checked again under the lock so two threads that both saw null do not each open
                // the database.
                if (managerFactory == null) {
                    managerFactory = new ManagerFactory();
                }
            }
        }
        return managerFactory;
    }

    /**
     * Synchronized on the factory so concurrent first calls create one manager per table; later
     * calls get the cached one.
     */
    public synchronized SearchTitleDbManager getSearchTitleDbManager() {
        if (searchTitleDbManager == null) {
            searchTitleDbManager = new SearchTitleDbManager(daoSession.getSearchTitleBeanDao());
        }
        return searchTitleDbManager;
    }

    public synchronized ChatDataDbManager getChatDataDbManager() {
        if (chatDataDbManager == null) {
            chatDataDbManager = new ChatDataDbManager(daoSession.getChatDataDao());
        }
        return chatDataDbManager;
    }

    public synchronized DoctorListDbManager getDoctorListDbManager() {
        if (doctorListDbManager == null) {
            doctorListDbManager = new DoctorListDbManager(daoSession.getDoctorBeanResponseDao());
        }
        return doctorListDbManager;
    }

    public synchronized HospitalBeanDbManager getHospitalBeanDbManager() {
        if (hospitalBeanDbManager == null) {
            hospitalBeanDbManager = new HospitalBeanDbManager(daoSession.getHospitalBeanDao());
        }
        return hospitalBeanDbManager;
    }

    public synchronized DepartMentDbManager getDepartMentDbManager() {
        if (departMentDbManager == null) {
            departMentDbManager = new DepartMentDbManager(daoSession.getDepartmentBeanDao());
        }
        return departMentDbManager;
    }
}
