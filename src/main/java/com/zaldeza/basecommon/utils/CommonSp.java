package com.zaldeza.basecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base for stores kept in their own SharedPreferences file, named by the subclass.
 */
public class CommonSp {

    private SharedPreferences sp;

    public CommonSp(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    protected String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    protected void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
