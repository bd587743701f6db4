/*
 * Describes one request to the PregnantNote/UploadPregnantNoteImage endpoint, whose address comes
 * from Urls.getApiUrl8. The request carries a note ID and the image list, already encoded as JSON
 * text. Callers fill both fields through the setters. The reply is typed as
 * BaseResultEntity<Object>, and caching is turned off.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 姨妈日历-母子健康 母子笔记图片上传
 */

public class UploadPregnantNoteImageAction extends BaseAction {
    private String  pregnantNoteId;//母子健康ID

    /**
     * Holds the image list as JSON text rather than as objects, so the caller must serialize the
     * list before passing it to the setter.
     */
    private String  imageListJsonData;//附件imageListJsonData_imagelist


    /**
     * 设置-(string) PregnantNoteId 母子健康ID
     */
    public void setPregnantNoteId(String pregnantNoteId) {
        this.pregnantNoteId = pregnantNoteId;
    }

    /**
     * 设置-(string) ImageList 母子笔记图片列表Json数据
     */
    public void setImageListJsonData(String imageListJsonData) {
        this.imageListJsonData = imageListJsonData;
    }

    /**
     * 获取-(string) PregnantNoteId
     */
    public String getPregnantNoteId() {
        return pregnantNoteId;
    }

    /**
     * 获取-(string) ImageList 母子笔记图片列表Json数据
     */
    public String getImageListJsonData() {
        return imageListJsonData;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantNote/UploadPregnantNoteImage");
    }

    @Override
    public Type getResultType() {
        // An anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
        // drop.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
