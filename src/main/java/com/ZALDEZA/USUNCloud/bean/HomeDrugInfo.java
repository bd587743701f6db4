/*
 * Holds a list of category entries, null until assigned; each entry is Serializable and carries an
 * id, title, class codes, a link and an image address.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页药品分类
 */

public class HomeDrugInfo
{

    public List<MediclsListBean> MediclsList;

    public static class MediclsListBean implements Serializable {
        public int Id;
        public String Title;
        public String Cls;
        public String Url;
        public String ImagesUrl;
        public String NewCls;
    }
}
