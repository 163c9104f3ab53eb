/*
 * Wraps one API reply: the constructor parses the body into a JSONObject, and the accessors read
 * "success", "msg" and "result" from it, binding result to beans with fastjson when a class is
 * given. A body that is not a JSON object becomes {"success":false,"msg":...}, so data is always a
 * JSONObject.
 */
package com.lanlabex.yinxie.net;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回：{"code":200,"success":true,"msg":"成功","result":...}
 */
public class DResponse {
    /** 整个返回的 JSONObject */
    public Object data;

    public DResponse(String body) {
        JSONObject root;
        try {
            // Any exception lands in the catch, including the JSONException raised for a body such
            // as "[1]", which is an array rather than an object.
            root = new JSONObject(body);
        } catch (Exception e) {
            root = new JSONObject();
            try {
                root.put("success", false).put("msg", "数据解析失败");
            } catch (JSONException ignored) {
            }
        }
        data = root;
    }

    public boolean isSuccess() {
        // A missing success field reads as false; the code field is not consulted.
        return getJSONResult().optBoolean("success");
    }

    public String getMsg() {
        return getJSONResult().optString("msg");
    }

    public JSONObject getJSONResult() {
        return (JSONObject) data;
    }

    /** result 为对象时返回，否则 null */
    public JSONObject getData() {
        return getJSONResult().optJSONObject("result");
    }

    public <T> T getData(Class<T> clazz) {
        JSONObject result = getData();
        return result == null ? null : JSON.parseObject(result.toString(), clazz);
    }

    public String getDataToStr() {
        // Returns "" both when result is absent and when it is JSON null; an object or array
        // result comes back as its JSON text.
        return getJSONResult().isNull("result") ? "" : getJSONResult().optString("result");
    }

    public JSONArray getList() {
        return getJSONResult().optJSONArray("result");
    }

    public <T> List<T> getList(Class<T> clazz) {
        return toList(getList(), clazz);
    }

    public <T> List<T> getResultArray(Class<T> clazz) {
        return toList(getList(), clazz);
    }

    /** 分页：result = {"pageNo":..,"pageSize":..,"total":..,"data":[...]} */
    public <T> List<T> getPageList(Class<T> clazz) {
        JSONObject page = getData();
        return toList(page == null ? null : page.optJSONArray("data"), clazz);
    }

    /**
     * Never returns null: a missing array gives an empty list, so a result of {} passed through
     * getList(Class) yields [].
     */
    private static <T> List<T> toList(JSONArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            list.addAll(JSON.parseArray(array.toString(), clazz));
        }
        return list;
    }
}
