package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：我的积分
 */

public class MineMyIntegrationInfo
{

    public UserAccountBean user_account;
    public List<PointrecordListBean> pointrecord_List;

    public static class UserAccountBean
    {
        public int UserId;
        public int TotalPoint;
        public int UsePoint;
        public int TotalMoney;
        public int Withdrawals;
        public int Balance;
        public String PointLvNum;
        public String PointLv;
    }

    /**
     * Ordered by the compareTo below, and Serializable, unlike UserAccountBean.
     */
    public static class PointrecordListBean implements Serializable,Comparable<PointrecordListBean> {
        public int Id;
        public String PointDate;
        public int PointType;
        public int PointNum;
        public int PointNumAll;
        public int UserId;
        public int RStatus;
        public String CreateTime;
        public String PointNumLeft;
        public String PointTypeRight;
        public boolean isSucess;         //是否成功
        public String PointDesLeft;
        public String PointDesRight;
        public String avgPointNum;      //平均每颗账户消费金额

        /**
         * Sets six fields; PointNum, PointNumAll, Id and the rest stay 0 or null.
         */
        public PointrecordListBean(String pointNumLeft, String pointTypeRight, boolean isSucess, int pointType, String pointDesLeft, String pointDesRight) {
            PointNumLeft = pointNumLeft;
            PointTypeRight = pointTypeRight;
            this.isSucess = isSucess;
            PointType = pointType;
            PointDesLeft = pointDesLeft;
            PointDesRight = pointDesRight;
        }

        /**
         * isSucess stays false here, and compareTo reads that flag on both sides.
         */
        public PointrecordListBean(int pointType, int pointNum) {
            PointType = pointType;
            PointNum = pointNum;
        }

        public PointrecordListBean() {
        }

        /**
         * Reads both items' isSucess and PointType values. Items that are not successful come
         * first and are equal to each other; successful items follow in descending PointType.
         */
        @Override
        public int compareTo(PointrecordListBean pointrecordListBean) {
            if (isSucess != pointrecordListBean.isSucess)
            {
                return isSucess ? 1 : -1;
            }
            if (pointrecordListBean.isSucess)
            {
                // For example, this PointType 2 against a successful argument with PointType 5
                // gives 1, and equal types give 0.
                return Integer.compare(pointrecordListBean.PointType, PointType);
            } else
            {
                return 0;
            }
        }

        @Override
        public String toString() {
            // Only PointType, PointNum and PointNumAll are printed.
            return "PointrecordListBean{" +
                    "PointType=" + PointType +
                    ", PointNum=" + PointNum +
                    ", PointNumAll=" + PointNumAll +
                    '}';
        }
    }
}
