/*
 * Sends a request with no fields to PatientBaby/GetPatientBabyList and reads the reply as a
 * BaseResultEntity holding a List of GetPatientBabyListResponse.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

//获取宝宝信息列表
public class GetPatientBabyListAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientBaby/GetPatientBabyList");
    }

    /**
     * The TypeToken keeps the nested List element type at runtime, so whatever parses the reply
     * knows to build GetPatientBabyListResponse items.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<List<GetPatientBabyListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
