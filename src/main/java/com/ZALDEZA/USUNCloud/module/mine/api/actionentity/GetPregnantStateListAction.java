/*
 * Sends a request with no fields to Patient/GetPregnantStateList and reads the reply as a list of
 * GetPregnantStateListReponse entries inside a BaseResultEntity.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPregnantStateListReponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

//获取宝宝怀孕状态列表
public class GetPregnantStateListAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/GetPregnantStateList");
    }

    /**
     * This list type mirrors the BaseCallBack<List<GetPregnantStateListReponse>> that
     * GetPregnantApi.GetPregnantStateList pairs with the action, so keep the two in step when
     * changing either.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<List<GetPregnantStateListReponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
