/*
 * Maps a user profile to the ORMLite table userSelfHealthInfo, keyed by Id. The implicit no-arg
 * constructor lets ORMLite build instances when reading rows, and every other field names its
 * column explicitly.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "userSelfHealthInfo")
public class UserSelfHealthInfo {
    /**
     * id = true makes Id the primary key without generation, so the caller supplies it. With no
     * columnName, the column is named Id after the field. A second create with the same Id fails,
     * while createOrUpdate replaces the row.
     */
    @DatabaseField(id = true)
    public int Id;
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
    @DatabaseField(columnName = "RStatus")
    public int RStatus;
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
    @DatabaseField(columnName = "LastPeriodTime")
    public String LastPeriodTime;
    @DatabaseField(columnName = "AVGMenstrualCycle")
    public String AVGMenstrualCycle;
    @DatabaseField(columnName = "AVGMenstrualTime")
    public String AVGMenstrualTime;
    @DatabaseField(columnName = "LutealDays")
    public String LutealDays;
    @DatabaseField(columnName = "DueDate")
    public String DueDate;
    @DatabaseField(columnName = "ActiveTime")
    public String ActiveTime;
    @DatabaseField(columnName = "Height")
    public String Height;
    @DatabaseField(columnName = "Weights")
    public String Weights;
    @DatabaseField(columnName = "Pregnancy")
    public int Pregnancy;
    /**
     * This is an int here, while UserInfo.UserInfoBean holds MaritalStatus as a String, so copying
     * between them needs a conversion.
     */
    @DatabaseField(columnName = "MaritalStatus")
    public int MaritalStatus;

}
