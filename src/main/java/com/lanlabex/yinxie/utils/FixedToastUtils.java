/*
 * Each call cancels the toast still held in the static field and shows a fresh one built with the
 * application context, so the field never holds an activity.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，连续调用只更新文字，不会排队堆积
 */
public class FixedToastUtils {

    private static Toast mToast;

    public static void show(Context context, int resId) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
