/*
 * Holds a list of category records, each built through a two-argument constructor.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class DetectionTypeInfo {


    public List<InspectionClsListBean> Inspection_clsList;

    public static class InspectionClsListBean {
        public String Cls;
        public String ClsName;
        public String CreateTime;
        public String UpdateTime;
        public int UpdateAdminId;
        public int RStatus;
        public int ROrder;
        public String Remark;

        /**
         * Takes ClsName first and Cls second, the reverse of the field order; it is the only
         * constructor.
         */
        public InspectionClsListBean(String ClsName, String Cls) {
            this.ClsName = ClsName;
            this.Cls = Cls;
        }
    }
}
