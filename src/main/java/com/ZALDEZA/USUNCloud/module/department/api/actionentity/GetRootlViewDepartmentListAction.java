/*
 * Describes the department list request, which takes no parameters. The endpoint comes from
 * Urls.getApiUrl8, the reply is read as a list of department entries inside BaseResultEntity, and
 * isCache returns false.
 */
package com.ZALDEZA.USUNCloud.module.department.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetRootlViewDepartmentListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取科室列表
 */
public class GetRootlViewDepartmentListAction extends BaseAction {
    @Override
    public String getActionApi() {
        // The path keeps the server's spelling "Rootl"; correcting it would address a different
        // endpoint.
        return Urls.getApiUrl8("Department/GetRootlViewDepartmentList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<List<GetRootlViewDepartmentListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
