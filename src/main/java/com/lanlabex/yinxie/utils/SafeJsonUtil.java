/*
 * Null- and error-tolerant getters over fastjson objects.
 */
package com.lanlabex.yinxie.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * fastjson 安全取值：对象为空、没有该 key 或类型不符时返回 "" / 0，不抛异常
 */
public class SafeJsonUtil {

    public static String getString(JSONObject jo, String key) {
        if (jo == null) return "";
        String value = jo.getString(key);
        // A missing key and a JSON null both give "".
        return value == null ? "" : value;
    }

    public static int getInteger(JSONObject jo, String key) {
        if (jo == null) return 0;
        try {
            Integer value = jo.getInteger(key);
            return value == null ? 0 : value;
        } catch (Exception e) {
            // Reached when the value cannot be converted to an integer, for example non-numeric
            // text.
            return 0;
        }
    }
}
