/*
 * Stores a user profile in the ORMLite table userSelfInfo, keyed by a caller-supplied Id. It is
 * Serializable and adds OpenId and QQOpenId beside the profile fields. Six USER_TYPE int
 * constants, numbered zero to five, sit above the mapped fields and are not stored.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "userSelfInfo")
public class UserSelfInfo implements Serializable{

    /**
     * These are ints, the same type as IdentityType here, whereas UserInfo.UserInfoBean holds
     * IdentityType as a String.
     */
    public static final int USER_TYPE_0 = 0;
    public static final int USER_TYPE_1 = 1;
    public static final int USER_TYPE_2 = 2;
    public static final int USER_TYPE_3 = 3;
    public static final int USER_TYPE_4 = 4;
    public static final int USER_TYPE_5 = 5;


    /**
     * This is the primary key, with no generation and no columnName, so its column is named Id and
     * rows are created and updated by this value.
     */
    @DatabaseField(id = true)
    public int Id;

    @DatabaseField(columnName = "OpenId")
    public String OpenId;
    @DatabaseField(columnName = "QQOpenId")
    public String QQOpenId;
    @DatabaseField(columnName = "NickName")
    public String NickName;
    @DatabaseField(columnName = "Mobile")
    public String Mobile;
    @DatabaseField(columnName = "Tel")
    public String Tel;
    @DatabaseField(columnName = "Birthday")
    public String Birthday;
    @DatabaseField(columnName = "Gender")
    public String Gender;
    @DatabaseField(columnName = "UserName")
    public String UserName;
    @DatabaseField(columnName = "IdCard")
    public String IdCard;

    @DatabaseField(columnName = "CreateTime")
    public String CreateTime;
    @DatabaseField(columnName = "UpdateTime")
    public String UpdateTime;
    @DatabaseField(columnName = "DeviceOs")
    public String DeviceOs;
    @DatabaseField(columnName = "PushToken")
    public String PushToken;
    @DatabaseField(columnName = "Icon")
    public String Icon;
    @DatabaseField(columnName = "IdentityType")
    public int IdentityType;
    @DatabaseField(columnName = "RStatus")
    public int RStatus;
    @DatabaseField(columnName = "ActiveTime")
    public String ActiveTime;
    @DatabaseField(columnName = "Pregnancy")
    public int Pregnancy;
    /**
     * A plain String column that has no counterpart in UserSelfHealthInfo.
     */
    @DatabaseField(columnName = "FilingHospital")
    public String FilingHospital;
}
