/*
 * Request that removes one image from a pregnancy diary entry. The entry is picked by its ID and
 * the image by its file name, both plain Strings set before sending. The reply's data part is left
 * untyped.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 删除孕期日记图片
 */

public class DeletePregnantNoteImageAction extends BaseAction {
    /**
     * File name of the image to remove; no shape is checked here.
     */
    private String imageFileName;
    /**
     * ID of the diary entry the image belongs to; null if never set.
     */
    private String pregnantNoteId;
    public void setImageFileName(String imageFileName){
        this.imageFileName=imageFileName;
    }
    public void setPregnantNoteId(String pregnantNoteId){
        this.pregnantNoteId=pregnantNoteId;
    }
    public String getImageFileName(){
        return  imageFileName;
    }
    public String getPregnantNoteId(){
        return  pregnantNoteId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantNote/DeletePregnantNoteImage");
    }
    @Override
    public Type getResultType() {
        // The TypeToken subclass keeps BaseResultEntity<Object> visible to Gson at runtime.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
