/*
 * A single null-safe emptiness check for any Collection, not only lists.
 */
package com.lanlabex.yinxie.utils;

import java.util.Collection;

public class ListUtil {

    /**
     * null 或空列表都返回 true
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
