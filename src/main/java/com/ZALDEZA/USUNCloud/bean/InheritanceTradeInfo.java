/*
 * Holds a list of transaction records, null until assigned, and constants for trade types; the
 * outer class and its entries are Serializable.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：传宗交易记录
 */

public class InheritanceTradeInfo implements Serializable
{

    /**
     * Types 1 to 5 are ints and match the int TradeType field directly, while 6 and 7 are Strings,
     * so those two must be parsed before comparing with TradeType.
     */
    public static final int TRADETYPE_1 = 1;  //消费咨询费用
    public static final int TRADETYPE_2 = 2;  //消费比例分成
    public static final int TRADETYPE_3 = 3;  //充值
    public static final int TRADETYPE_4 = 4;  //取现

    public static final int TRADETYPE_5 = 5;  //奖励
    public static final String TRADETYPE_6 = "6";  //提现
    public static final String TRADETYPE_7 = "7";  //提现审核失败，返回金额

    public List<TransactionRecordListBean> TransactionRecordList;

    public static class TransactionRecordListBean implements Serializable {

        public int Id;
        public int UserId;
        /**
         * A double, unlike the string fee fields elsewhere, so sums add directly but carry
         * floating-point rounding.
         */
        public double TotalFee;
        public String TradeNo;
        public String PayType;
        public int RStatus;
        public int TradeType;
        public String CreateTime;
        public String UserName;
        public String NickName;
        public String Icon;
    }
}
