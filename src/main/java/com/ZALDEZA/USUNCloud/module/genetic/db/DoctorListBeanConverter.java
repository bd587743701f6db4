/*
 * Lets greenDAO keep a list of doctor entries in one string column by writing it as a Gson JSON
 * array and reading it back, with null passed through unchanged; each non-null read also logs the
 * stored text.
 */
package com.ZALDEZA.USUNCloud.module.genetic.db;

import android.util.Log;

import com.ZALDEZA.USUNCloud.module.genetic.api.response.DoctorBeanResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DoctorListBeanConverter implements PropertyConverter<List<DoctorBeanResponse.DoctorListBean>, String> {

    @Override
    public List<DoctorBeanResponse.DoctorListBean> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // Logs the raw column text at error level under the tag databaseValue on every non-null
        // read, before parsing.
        Log.e("databaseValue", "databaseValue--->" + s);
        List<DoctorBeanResponse.DoctorListBean> list = null;
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the DoctorListBean element type for Gson; a parse failure is
            // caught and leaves list null.
            list = gson.fromJson(s, new TypeToken<List<DoctorBeanResponse.DoctorListBean>>() {
            }.getType());
        } catch (Exception e) {

        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<DoctorBeanResponse.DoctorListBean> list) {
        if (list == null) {
            return null;
        }
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(list);
        } catch (Exception e) {

        }
        return json;
    }

}
