/*
 * Saves a pregnancy diary entry from three Strings: the entry ID, its text body, and a list of
 * images already encoded as JSON text. The reply's data part is left untyped.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 保存孕期日记
 */

public class SavePregnantNoteAction extends BaseAction {
    /**
     * ID of the entry being saved; null if never set.
     */
    private String pregnantNoteId;
    /**
     * Text of the entry, sent as given with no length or content check here.
     */
    private String contentBody;
    /**
     * The images travel as one JSON string built by the caller, not as a list; this class neither
     * parses nor checks it.
     */
    private String imageListJsonData;
    public String getPregnantNoteId(){
        return pregnantNoteId;

    }
    public void setPregnantNoteId(String pregnantNoteId){
        this.pregnantNoteId=pregnantNoteId;
    }
    public String getContentBody(){
        return  contentBody;
    }
    public void setContentBody(String contentBody){
        this.contentBody=contentBody;
    }
    public String getImageListJsonData(){
        return  imageListJsonData;
    }
    public void setImageListJsonData(String imageListJsonData){
        this.imageListJsonData=imageListJsonData;
    }
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantNote/SavePregnantNote");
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
