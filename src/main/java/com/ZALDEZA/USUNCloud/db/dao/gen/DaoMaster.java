/*
 * Defines schema version 1 and the five tables the database holds. Static helpers create or drop
 * them all, the constructor registers each DAO class so its config is available, and newSession
 * turns those configs into a DaoSession. DevOpenHelper hooks table creation into the open-helper
 * lifecycle so a fresh database gets every table.
 */
package com.ZALDEZA.USUNCloud.db.dao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库的入口：建表、删表，并为每个 DAO 注册配置
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper.onUpgrade run on next open, deleting every stored
     * row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchTitleBeanDao.createTable(db, ifNotExists);
        DoctorBeanResponseDao.createTable(db, ifNotExists);
        HospitalBeanDao.createTable(db, ifNotExists);
        DepartmentBeanDao.createTable(db, ifNotExists);
        ChatDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SearchTitleBeanDao.dropTable(db, ifExists);
        DoctorBeanResponseDao.dropTable(db, ifExists);
        HospitalBeanDao.dropTable(db, ifExists);
        DepartmentBeanDao.dropTable(db, ifExists);
        ChatDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO that DaoSession builds must be registered here, since DaoSession looks up its
        // config in this map.
        registerDaoClass(SearchTitleBeanDao.class);
        registerDaoClass(DoctorBeanResponseDao.class);
        registerDaoClass(HospitalBeanDao.class);
        registerDaoClass(DepartmentBeanDao.class);
        registerDaoClass(ChatDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means loading the same key twice in one session returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 升级时删掉所有表再重建
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table absent from the old schema does not fail the drop;
            // onCreate then rebuilds all tables without IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
