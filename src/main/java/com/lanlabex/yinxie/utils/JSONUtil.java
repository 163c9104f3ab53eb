/*
 * Null-tolerant getters over org.json objects.
 */
package com.lanlabex.yinxie.utils;

import org.json.JSONObject;

/**
 * org.json 取值，对象为空或没有该 key 时返回 0 / ""
 */
public class JSONUtil {

    public static int getInt(JSONObject jo, String key) {
        // optInt also gives 0 when the value cannot be coerced to a number.
        return jo == null ? 0 : jo.optInt(key);
    }

    public static String getString(JSONObject jo, String key) {
        return jo == null ? "" : jo.optString(key);
    }
}
