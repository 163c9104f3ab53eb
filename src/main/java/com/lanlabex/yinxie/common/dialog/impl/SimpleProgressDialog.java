/*
 * Subclasses Android's ProgressDialog without adding behavior, only passing the given Context to
 * the parent constructor.
 */
package com.lanlabex.yinxie.common.dialog.impl;

import android.app.ProgressDialog;
import android.content.Context;

public class SimpleProgressDialog extends ProgressDialog {

    public SimpleProgressDialog(Context context) {
        super(context);
    }
}
