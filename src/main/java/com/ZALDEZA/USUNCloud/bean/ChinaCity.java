/*
 * Holds a flat list of area records; each record also stores a Parent_Id string next to its own
 * Id.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class ChinaCity {



    /**
     * PROVICE_0 through KESHI_4 are the plain int values 0 to 4; nothing in this class reads them.
     */
    public static final int PROVICE_0 = 0;

    public static final int PROVICE_1 = 1;

    public static final int HOSPTAIL_2 = 2;

    public static final int KESHI_3 = 3;

    public static final int KESHI_4 = 4;



    public List<BaseCityListBean> BaseCityList;



    public static class BaseCityListBean {
        public String Id;
        public String Parent_Id;
        public String Name;
        public String AreaClass;
        public int Sort;
        public int IsDelete;
        public String CreateTime;
        public String LastUpdateTime;
        public String Remark;

        /**
         * Arguments come in the order Id, Name, Parent_Id, which differs from the field order, so
         * swapping the last two still compiles but stores the wrong data; this is the only
         * constructor.
         */
        public BaseCityListBean(String Id, String Name, String Parent_Id) {
            this.Id = Id;
            this.Name = Name;
            this.Parent_Id = Parent_Id;
        }
    }



}
