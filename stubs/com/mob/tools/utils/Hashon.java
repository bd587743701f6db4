// Stand-in for MobTools' com.mob.tools.utils.Hashon: JSON <-> HashMap with org.json.
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Hashon {

    /** Parses a JSON object into a HashMap (objects as HashMap, arrays as ArrayList); null if the text is not one. */
    public HashMap<String, Object> fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException ex) {
            return null;
        }
    }

    /** Writes the map as JSON text. */
    public String fromHashMap(HashMap<String, Object> map) {
        return toJson(map).toString();
    }

    private static HashMap<String, Object> toMap(JSONObject obj) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJsonValue(obj.get(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>(array.length());
            for (int n = 0; n < array.length(); n++) {
                list.add(fromJsonValue(array.get(n)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    private static JSONObject toJson(Map<?, ?> map) {
        JSONObject obj = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            try {
                obj.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            } catch (JSONException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        return obj;
    }

    private static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            return toJson((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value;
    }
}
