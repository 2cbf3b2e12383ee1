package com.syteza.sadkla.libs.common.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe org.json readers: a missing key, a wrong type, a null object or a parse error gives
 * the default value (or null) instead of an exception.
 */
public final class JsonUtils {

    public static JSONObject parse(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getString(JSONObject obj, String key, String def) {
        try {
            if (obj != null && key != null && obj.has(key) && !obj.isNull(key)) {
                return obj.getString(key);
            }
        } catch (Throwable e) {
        }
        return def;
    }

    public static String getString(JSONArray array, int index, String def) {
        try {
            if (array != null && index >= 0 && index < array.length() && !array.isNull(index)) {
                return array.getString(index);
            }
        } catch (Throwable e) {
        }
        return def;
    }

    public static int getInt(JSONObject obj, String key, int def) {
        try {
            if (obj != null && key != null && obj.has(key) && !obj.isNull(key)) {
                return obj.getInt(key);
            }
        } catch (Throwable e) {
        }
        return def;
    }

    public static long getLong(JSONObject obj, String key, long def) {
        try {
            if (obj != null && key != null && obj.has(key) && !obj.isNull(key)) {
                return obj.getLong(key);
            }
        } catch (Throwable e) {
        }
        return def;
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean def) {
        try {
            if (obj != null && key != null && obj.has(key) && !obj.isNull(key)) {
                return obj.getBoolean(key);
            }
        } catch (Throwable e) {
        }
        return def;
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        try {
            if (obj != null && key != null && obj.has(key) && !obj.isNull(key)) {
                return obj.getJSONObject(key);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        try {
            if (array != null && index >= 0 && index < array.length() && !array.isNull(index)) {
                return array.getJSONObject(index);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        try {
            if (obj != null && key != null && obj.has(key) && !obj.isNull(key)) {
                return obj.getJSONArray(key);
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
