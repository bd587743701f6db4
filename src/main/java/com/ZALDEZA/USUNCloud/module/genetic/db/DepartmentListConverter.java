/*
 * Lets greenDAO keep a list of department entries in a single string column: the list is written
 * as a JSON array with Gson and parsed back on read, and null passes through as null in both
 * directions.
 */
package com.ZALDEZA.USUNCloud.module.genetic.db;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.DepartmentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DepartmentListConverter implements PropertyConverter<List<DepartmentBean.DepartmentListBean>, String> {

    @Override
    public List<DepartmentBean.DepartmentListBean> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        List<DepartmentBean.DepartmentListBean> list = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken carries the element type so Gson builds DepartmentListBean
            // objects rather than generic maps; if parsing throws, the exception is swallowed and
            // null is returned.
            list = gson.fromJson(s, new TypeToken<List<DepartmentBean.DepartmentListBean>>() {
            }.getType());
        } catch (Exception e) {

        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<DepartmentBean.DepartmentListBean> list) {
        if (list == null) {
            return null;
        }
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(list);
        } catch (Exception e) {

        }
        return json.toString();
    }

}
