/*
 * Describes a paged request for the pregnancy diary list. page picks the page and rows sets how
 * many entries it holds, both sent as strings. The reply is parsed into
 * GetGridPregnantNoteListResponse wrapped in BaseResultEntity, and caching is turned off.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridPregnantNoteListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 孕期日记分页列表
 */
public class GetGridPregnantNoteListAction extends BaseAction {
    private String page;
    private String rows;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantNote/GetGridPregnantNoteList");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument available at runtime, which
        // a plain class literal would erase.
        return new TypeToken<BaseResultEntity<GetGridPregnantNoteListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
