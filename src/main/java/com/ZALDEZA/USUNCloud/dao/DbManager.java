/*
 * Syncs the single local health-info row with the server. syncHealthInfo reads the table into
 * static fields, clears it when it holds more than one row, then requests the data. The callback
 * updates the stored row when one was kept and creates a row otherwise, judging by the list
 * captured before the request. getFirstHealthInfo and deleteAllHealthInfo run a fresh query on
 * each call.
 */
package com.ZALDEZA.USUNCloud.dao;

import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库同步工具类
 */

public class DbManager {

    private static Dao<UserSelfHealthInfo, Integer> healthDao; //获取dao
    /**
     * Set by syncHealthInfo and read later by its callback to choose between update and create.
     */
    private static List<UserSelfHealthInfo> healthInfoList = new ArrayList<>(); //本地数据库中的健康信息

    public static UserSelfHealthInfo getFirstHealthInfo() {
        try {
            // This local list hides the static field of the same name. An empty table or a query
            // error gives null.
            List<UserSelfHealthInfo> healthInfoList = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext()).getUserSelfHealthInfoDao().queryForAll();
            if (healthInfoList.size() != 0) {
                return healthInfoList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean deleteAllHealthInfo() {
        try {
            Dao<UserSelfHealthInfo, Integer> healthDao = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext()).getUserSelfHealthInfoDao();
            List<UserSelfHealthInfo> healthInfoList = healthDao.queryForAll();
            // An empty table also gives false.
            if (healthInfoList.size() != 0) {
                // delete returns the number of rows removed. True is returned only when every
                // row went.
                int isDelete = healthDao.delete(healthInfoList);
                if (isDelete == healthInfoList.size()) {
                    return true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void syncHealthInfo() {
        //1.先读取出本地的数据，同时准备好 healthDao
        try {
            UserDBOpenHelper instance = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext());
            healthDao = instance.getUserSelfHealthInfoDao();
            healthInfoList = instance.getUserSelfHealthInfoDao().queryForAll();
            // Example: with 3 rows, all are deleted and the list is reset to empty, so the
            // callback creates. With exactly 1 row, it is kept and the callback updates.
            if (healthInfoList.size() > 1) {
                healthDao.delete(healthInfoList);
                healthInfoList = new ArrayList<>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //2.进行网络请求
        ApiUtils.get(ResourceUtils.getAppContext(), "getSelfInfo2", true, new ApiCallback<UserSelfHealthInfo>(new TypeToken<ApiResult<UserSelfHealthInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int resultCode, String description, UserSelfHealthInfo hel) {
                handleHealthInfo(resultCode, description, hel);
            }

            public void handleHealthInfo(int resultCode, String description, UserSelfHealthInfo healthInfo) {
                // Nothing is written when step 1 failed before the DAO was set or when the
                // response carried no object.
                if (healthDao == null || healthInfo == null) return;
                try {
                    if (healthInfoList.size() != 0) {
                        // ORMLite update matches on the object's id field and returns the number
                        // of rows changed, which is 0 when no stored row has that id.
                        int healthUpdate = healthDao.update(healthInfo);
                        GmxLog.logInfo("health_update :" + healthUpdate);
                    } else {
                        int createResult = healthDao.create(healthInfo);
                        GmxLog.logInfo("health_create :" + createResult);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int resultCode, String errMsg) {
            }
        });
    }
}
