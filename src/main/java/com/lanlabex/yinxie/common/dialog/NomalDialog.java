/*
 * Shows msg as a short Toast on the given context; an instance is needed because the method is not
 * static.
 */
package com.lanlabex.yinxie.common.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class NomalDialog {

    public void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
