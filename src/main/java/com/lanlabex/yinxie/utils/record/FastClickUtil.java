/*
 * Debounces clicks with one process-wide timestamp shared by every caller.
 */
package com.lanlabex.yinxie.utils.record;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class FastClickUtil {

    private static final long MIN_DELAY_TIME = 1000;
    // 初值保证第一次点击总被接受
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * 距上一次被接受的点击不足 MIN_DELAY_TIME 时返回 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the window. A
        // rejected click does not restart it.
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
