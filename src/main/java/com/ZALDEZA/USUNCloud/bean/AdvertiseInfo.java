/*
 * Holds a list of advertisement entries; each entry is a plain record of public fields with no
 * behaviour of its own.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertiseInfo {

    /**
     * UrlType_1 and UrlType_2 are the two int codes named after an entry's UrlType field; nothing
     * in this class checks them.
     */
    public final static int UrlType_1 = 1;
    public final static int UrlType_2 = 2;

    public List<AdManageGetcls2ListBean> ad_manage_getcls2List;

    /**
     * Entries implement Serializable, so a single entry can be serialized on its own.
     */
    public static class AdManageGetcls2ListBean implements Serializable {

        public int Id;
        public int Cls;
        public String Title;
        public String Url;
        public int UrlType;
        public String Imgs;
        public int DurationStay;
        public String ReleaseTime;
        public String ExpireTime;
        public int RStatus;
        public String CreateTime;
        public int ImageW;
        public int ImageH;
    }
}
