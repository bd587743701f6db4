/*
 * Holds a list of entries, each an int Id with two name strings, a class string, an alias and a
 * link, null until assigned.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class HomeDrugClsInfo
{

    public List<MediDetailListBean> MediDetailList;

    public static class MediDetailListBean {

        public int Id;
        public String EName;
        public String CName;
        public String Cls;
        public String OtherName;
        public String Url;
    }
}
