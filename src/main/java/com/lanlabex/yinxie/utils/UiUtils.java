/*
 * Resource lookups through the Application context in AppApplication.mContext, plus a dp-to-pixel
 * conversion.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanlabex.yinxie.AppApplication;

/**
 * 资源工具，无 Context 的方法使用 Application
 */
public class UiUtils {

    public static String getString(int resId) {
        return AppApplication.mContext.getString(resId);
    }

    /**
     * 返回颜色值，不是资源 id
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(AppApplication.mContext, resId);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
