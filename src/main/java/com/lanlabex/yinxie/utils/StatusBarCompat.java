/*
 * Colours the status bar of an Activity window, black by default.
 */
package com.lanlabex.yinxie.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色，可重复调用
 */
public class StatusBarCompat {

    private static final int COLOR_DEFAULT = Color.BLACK;

    public static void compat(Activity activity) {
        compat(activity, COLOR_DEFAULT);
    }

    public static void compat(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the system-bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }
}
