/*
 * Opens the app's SQLite database through ORMLite and hands out the DAOs for the user, health and
 * baby tables. One shared helper comes from getInstance, and each DAO is looked up once and cached
 * until close. A schema version change drops all three tables and creates them again.
 */
package com.ZALDEZA.USUNCloud.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class UserDBOpenHelper extends OrmLiteSqliteOpenHelper {
    private static UserDBOpenHelper instance;
    private Dao<UserSelfInfo, Integer> userSelfInfoDao; //用户个人信息
    private Dao<UserSelfHealthInfo, Integer> userSelfHealthInfoDao; //健康信息
    private Dao<BobyInfo.UserBabyListBean, Integer> babyInfoDao; //宝宝信息

    public UserDBOpenHelper(Context context) {
        // Version 2. Raising this number makes the framework run onUpgrade on existing databases.
        super(context, "usun_3.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserSelfInfo.class);
            TableUtils.createTable(connectionSource, UserSelfHealthInfo.class);
            // A failure stops at the table that threw, and tables listed after it are not created.
            TableUtils.createTable(connectionSource, BobyInfo.UserBabyListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        try {
            // The true flag ignores errors such as a missing table. Every stored row is lost on
            // upgrade.
            TableUtils.dropTable(connectionSource, UserSelfInfo.class,true);
            TableUtils.dropTable(connectionSource, UserSelfHealthInfo.class,true);
            TableUtils.dropTable(connectionSource, BobyInfo.UserBabyListBean.class,true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used. Later calls return the same helper whatever context
     * they pass.
     */
    public static synchronized UserDBOpenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDBOpenHelper.class) {
                if (instance == null) {
                    instance = new UserDBOpenHelper(context);
                }
            }
        }
        return instance;
    }

    public Dao<UserSelfInfo, Integer> getUserSelfInfoDao() throws SQLException {
        if (userSelfInfoDao == null) {
            try {
                // Unlike the other two getters, a failure here is caught, so this one can return
                // null instead of throwing.
                userSelfInfoDao = getDao(UserSelfInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return userSelfInfoDao;
    }

    public Dao<UserSelfHealthInfo, Integer> getUserSelfHealthInfoDao() throws SQLException {
        if (userSelfHealthInfoDao == null) {
            userSelfHealthInfoDao = getDao(UserSelfHealthInfo.class);
        }
        return userSelfHealthInfoDao;
    }

    public Dao<BobyInfo.UserBabyListBean, Integer> getBabyInfoDao() throws SQLException {
        if (babyInfoDao == null) {
            babyInfoDao = getDao(BobyInfo.UserBabyListBean.class);
        }
        return babyInfoDao;
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cached DAOs makes each getter look one up again on its next call. The
        // static instance is kept.
        userSelfInfoDao = null;
        userSelfHealthInfoDao = null;
        babyInfoDao = null;
    }
}
