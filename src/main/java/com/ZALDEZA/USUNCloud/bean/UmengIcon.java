/*
 * Bundles an icon resource int, a label and the Umeng SHARE_MEDIA target used by one share option.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengIcon {
    public int imageRes;//每个视图的Icon
    public String des;//每个视图的Text
    public SHARE_MEDIA shareMedia;//分享的媒介

    public UmengIcon(int imageRes, String des, SHARE_MEDIA shareMedia) {
        this.imageRes = imageRes;
        this.des = des;
        this.shareMedia = shareMedia;
    }
}
