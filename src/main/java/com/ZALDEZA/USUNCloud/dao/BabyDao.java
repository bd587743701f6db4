/*
 * Keeps the local baby table in step with the server through static helpers. getFirstBaby and
 * deleteAllBabies run a fresh query on each call. syncBabies first reads the table and stores the
 * DAO in a static field, then requests the baby list. In its callback it replaces the table
 * contents with the entry marked as default.
 */
package com.ZALDEZA.USUNCloud.dao;

import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BabyDao {
    /**
     * Assigned only by syncBabies, and its callback writes through this field.
     */
    private static Dao<BobyInfo.UserBabyListBean, Integer> babyDao; //获取dao

    private static List<BobyInfo.UserBabyListBean> babyList = new ArrayList<>(); //本地数据库中的宝宝信息

    public static BobyInfo.UserBabyListBean getFirstBaby() {
        try {
            List<BobyInfo.UserBabyListBean> bobyInfos = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext()).getBabyInfoDao().queryForAll();
            // An empty table or a query error gives null.
            if (bobyInfos.size() != 0) {
                return bobyInfos.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean deleteAllBabies() {
        try {
            Dao<BobyInfo.UserBabyListBean, Integer> babyDao = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext()).getBabyInfoDao();
            List<BobyInfo.UserBabyListBean> bobyInfos = babyDao.queryForAll();
            // An empty table also gives false.
            if (bobyInfos.size() != 0) {
                // delete returns how many rows were removed. This method reports true only when
                // every row was removed.
                int isDelete = babyDao.delete(bobyInfos);
                if (isDelete == bobyInfos.size()) {
                    return true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void syncBabies() {
        //1.先读取出本地的数据（比如:三个宝宝）同时准备好 babyDao
        try {
            UserDBOpenHelper instance = UserDBOpenHelper.getInstance(ResourceUtils.getAppContext());
            babyDao = instance.getBabyInfoDao();
            babyList = instance.getBabyInfoDao().queryForAll();
            // More than one row is cleared here. A single row is kept, though the callback clears
            // the table again before it inserts.
            if (babyList.size() > 1) {
                babyDao.delete(babyList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //2.进行网络请求
        ApiUtils.get(ResourceUtils.getAppContext(), "getUserBabyList", true, new ApiCallback<BobyInfo>(new TypeToken<ApiResult<BobyInfo>>() {
        }.getType(), true) {
            // The anonymous TypeToken subclass passed to the ApiCallback constructor keeps the
            // full generic type ApiResult<BobyInfo>, which erasure would otherwise lose.
            @Override
            public void onSuccess(int resultCode, String description, BobyInfo bob) {
                handleBabyInfo(resultCode, description, bob);
            }

            public void handleBabyInfo(int resultCode, String description, BobyInfo bobyInfo) {
               List<BobyInfo.UserBabyListBean> bobyInfos = bobyInfo.UserBabyList;
                GmxLog.logInfo("bobyInfos.size()...."+bobyInfos.size());
                //  服务器返回的全部信息,需要找到默认的
                for (int i = 0; i < bobyInfos.size(); i++) {
                    BobyInfo.UserBabyListBean userBabyListBean = bobyInfos.get(i);
                    // Comparing from the constant side makes a null Isdefault count as not default
                    // rather than throw.
                    if (userBabyListBean != null && "1".equals(userBabyListBean.Isdefault)) {
                        try {
                            //先清空,再写入
                            BabyDao.deleteAllBabies();
                            BabyDao.babyDao.create(userBabyListBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String errMsg) {
            }
        });
    }
}
