/*
 * Describes a request with no parameters for an article category list. It is resolved through
 * Urls.getApiUrl8, parsed as a BaseResultEntity wrapping a list of
 * GetPatientArticleCategoryListResponse, and never cached.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetPatientArticleCategoryListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetPatientArticleCategoryListAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("YCloudArticle/GetPatientArticleCategoryList");
    }

    @Override
    public Type getResultType() {
        // The TypeToken subclass keeps the list's element type, which erasure would otherwise
        // remove.
        return new TypeToken<BaseResultEntity<List<GetPatientArticleCategoryListResponse>>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
