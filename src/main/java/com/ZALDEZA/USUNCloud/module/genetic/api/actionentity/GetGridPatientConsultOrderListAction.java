/*
 * Describes a paged request for the patient's consultation orders, carrying only page and rows.
 * The reply is read as one GetGridDoctorConsultOrderListResponse inside BaseResultEntity, and
 * caching is off.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetGridDoctorConsultOrderListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 分页获取患者的咨询订单
 */
public class GetGridPatientConsultOrderListAction extends BaseAction {
    /**
     * Page number and rows per page, both as strings.
     */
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
        return Urls.getApiUrl8("Consult/GetGridPatientConsultOrderList");
    }

    @Override
    public Type getResultType() {
        // Patient orders are parsed with the GetGridDoctorConsultOrderListResponse class.
        return new TypeToken<BaseResultEntity<GetGridDoctorConsultOrderListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
