/*
 * Two lists share one entry type, and the ORMLite annotations on that type map it to a database
 * table.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

public class BobyInfo {


    public List<UserBabyListBean> UserBabyList;
    public List<UserBabyListBean> UserBabyDetail;

    /**
     * ORMLite stores this class in the table named "UserBabyListBean"; no constructor is declared,
     * so the implicit no-argument one is available for building rows.
     */
    @DatabaseTable(tableName = "UserBabyListBean")
    public static class UserBabyListBean implements Serializable {
        public String backImgs;
        /**
         * id = true makes Id the primary key, so two entries with the same Id map to one row.
         */
        @DatabaseField(id = true)
        public int Id;
        @DatabaseField(columnName = "Isdefault")
        public String Isdefault;
        @DatabaseField(columnName = "UserId")
        public int UserId;
        @DatabaseField(columnName = "BabyName")
        public String BabyName;
        @DatabaseField(columnName = "Icon")
        public String Icon;
        @DatabaseField(columnName = "BabyBirthday")
        public String BabyBirthday;
        @DatabaseField(columnName = "BabySex")
        public int BabySex;
        @DatabaseField(columnName = "RStatus")
        public int RStatus;
        @DatabaseField(columnName = "CreateTime")
        public String CreateTime;


        /**
         * Prints only the persisted fields; backImgs is left out, and a null String prints as the
         * text null inside the quotes.
         */
        @Override
        public String toString() {
            return "UserBabyListBean{" +
                    "Id=" + Id +
                    ", UserId=" + UserId +
                    ", BabyName='" + BabyName + '\'' +
                    ", Icon='" + Icon + '\'' +
                    ", BabyBirthday='" + BabyBirthday + '\'' +
                    ", BabySex=" + BabySex +
                    ", RStatus=" + RStatus +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Isdefault='" + Isdefault + '\'' +
                    '}';
        }
    }
}
