/*
 * Lets greenDAO keep a list of hospital entries in one string column, serializing it to a JSON
 * array with Gson on write and parsing it back on read; a null value maps to null either way.
 */
package com.ZALDEZA.USUNCloud.module.genetic.db;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.HospitalBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class HospitalListConverter implements PropertyConverter<List<HospitalBean.HospitalListBean>, String> {

    @Override
    public List<HospitalBean.HospitalListBean> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        List<HospitalBean.HospitalListBean> list = null;
        try {
            Gson gson = new Gson();
            // The TypeToken preserves the HospitalListBean element type; if Gson throws, the error
            // is swallowed and null comes back.
            list = gson.fromJson(s, new TypeToken<List<HospitalBean.HospitalListBean>>() {
            }.getType());
        } catch (Exception e) {

        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<HospitalBean.HospitalListBean> list) {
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
