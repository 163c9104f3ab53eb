/*
 * Turns an object's instance fields into a string map by reflection, walking from the object's own
 * class up to, but not including, Object.
 */
package com.lanlabex.yinxie.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class BeanUtils {

    /**
     * 对象的字段转成请求参数：字段名为 key，值转为字符串；null 值与静态字段跳过，父类字段也包含在内
     */
    public static Map<String, String> objectToMap(Object obj) {
        Map<String, String> map = new HashMap<>();
        if (obj == null) return map;
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    // Subclass fields are visited first, so when a superclass declares a field
                    // with the same name, the subclass value wins; if the subclass value is null,
                    // the superclass value gets through.
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
