/*
 * Builds a new AlertDialog from the title and content set so far each time showDialog runs.
 * Setters must therefore come first, and later changes apply only to the next show.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * 确认弹窗：确定关闭弹窗并回调 confirm()，取消只关闭；未设置内容时只显示标题
 */
public class SimpleDialog {

    private Activity mActivity;
    private CallBackListener mCallBackListener;
    private String mTitle;
    private String mContent;

    public SimpleDialog(Activity activity, CallBackListener callBackListener) {
        mActivity = activity;
        mCallBackListener = callBackListener;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void showDialog() {
        // A null click listener makes the cancel button only dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mCallBackListener != null) {
                        mCallBackListener.confirm();
                    }
                });
        // Skipping setMessage for null or empty text keeps the message area out of the layout.
        if (!TextUtils.isEmpty(mContent)) {
            builder.setMessage(mContent);
        }
        builder.show();
    }

    public interface CallBackListener {
        void confirm();
    }
}
