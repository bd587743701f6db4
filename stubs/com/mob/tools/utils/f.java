// Stand-in for MobTools' obfuscated com.mob.tools.utils.f (JSON <-> HashMap).
package com.mob.tools.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class f {
    private final Gson gson = new Gson();

    public HashMap<String, Object> a(String json) {
        HashMap<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }

    public String a(HashMap<String, Object> map) {
        return gson.toJson(map);
    }
}
