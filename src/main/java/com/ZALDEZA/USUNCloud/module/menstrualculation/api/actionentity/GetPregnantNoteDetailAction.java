/*
 * Fetches one pregnancy diary entry by its ID and decodes the reply into
 * GetPregnantNoteDetailActionResponse. It is not cached.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetPregnantNoteDetailActionResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取孕期日记详情
 */

public class GetPregnantNoteDetailAction  extends BaseAction {
    /**
     * ID of the entry to load; null if never set.
     */
    private String pregnantNoteId;
    public void setPregnantNoteId(String pregnantNoteId){
        this.pregnantNoteId=pregnantNoteId;
    }

    public String getPregnantNoteId(){
        return pregnantNoteId;
    }
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantNote/GetPregnantNoteDetail");
    }

    @Override
    public Type getResultType() {
        // The TypeToken subclass keeps the generic type for Gson at runtime, so the data part
        // becomes a GetPregnantNoteDetailActionResponse.
        return new TypeToken<BaseResultEntity<GetPregnantNoteDetailActionResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
