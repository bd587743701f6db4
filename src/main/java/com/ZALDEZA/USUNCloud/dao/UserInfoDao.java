/*
 * Syncs the single local user-info row with the server. syncUserInfo reads the table into static
 * fields, clears it when it holds more than one row, and requests the user data, and the callback
 * then updates or creates the row. getFirstUserInfo and deleteAllUserInfo run a fresh query on
 * each call.
 */
package com.ZALDEZA.USUNCloud.dao;

import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 用户个人信息数据库同步
 */
public class UserInfoDao {

    private static Dao<UserSelfInfo, Integer> userDao;                          //获取dao
    /**
     * Null until syncUserInfo runs. The callback reads its size to choose between update and
     * create.
     */
    private static List<UserSelfInfo> userList;                        //本地数据库中的用户信息

    public static UserSelfInfo getFirstUserInfo() {
        try {
            // This local list hides the static field of the same name. An empty table or a query
            // error gives null.
            List<UserSelfInfo> userList = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext()).getUserSelfInfoDao().queryForAll();
            if (userList.size() != 0) {
                return userList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean deleteAllUserInfo() {
        try {
            Dao<UserSelfInfo, Integer> userDao = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext()).getUserSelfInfoDao();
            List<UserSelfInfo> userList = userDao.queryForAll();
            // An empty table also gives false.
            if (userList.size() != 0) {
                // delete returns how many rows were removed. Only removing every row gives true.
                int isDelete = userDao.delete(userList);
                if (isDelete == userList.size()) {
                    return true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void syncUserInfo() {
        //1.先读取出本地的数据，同时准备好 userDao
        try {
            UserDBOpenHelper instance = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext());
            userDao = instance.getUserSelfInfoDao();
            userList = instance.getUserSelfInfoDao().queryForAll();
            // Example: with 2 rows, both are deleted and the list is cleared, so the callback
            // creates. With 1 row, it is kept and the callback updates. With 0 rows, the callback
            // also creates.
            if (userList.size() > 1) {
                userDao.delete(userList);
                userList.clear();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //2.进行网络请求
        ApiUtils.get(ResourceUtils.getAppContext(), "getSelfInfo", true, new ApiCallback<UserSelfInfo>(new TypeToken<ApiResult<UserSelfInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int resultCode, String description, UserSelfInfo user) {
                handleUserInfo(resultCode, description, user);
            }

            public void handleUserInfo(int resultCode, String description, UserSelfInfo userSelfInfo) {
                // Nothing is written when step 1 failed before userDao was set or when no user
                // object came back.
                if (userDao == null || userSelfInfo == null) return;
                try {
                    // Updates the row with the same id when step 1 kept a row, and otherwise
                    // creates a new one. This uses the list captured before the request, not a
                    // fresh query.
                    if (userList.size() != 0) {
                        int userUpdate = userDao.update(userSelfInfo);
                        // The logged count is 1 when a stored row had the same id and 0 otherwise.
                        GmxLog.logInfo("user_update :" + userUpdate);
                    } else {
                        int createResult = userDao.create(userSelfInfo);
                        // create returns the number of rows inserted, which is 1 on success.
                        GmxLog.logInfo("user_create :" + createResult);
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
