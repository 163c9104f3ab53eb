/*
 * Subclasses provide getLayoutId and fill the inflated view in initView. The same Dialog and views
 * are reused on every later show, so initView runs once per helper. The window background and
 * animation are set again before each show, so a setAnimEnable call takes effect on the next
 * showDialog.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 布局弹窗基类：第一次 showDialog 时用 getLayoutId() 的布局创建弹窗并调用 initView；
 * 弹窗不能通过返回键或点外部关闭，只能由子类 closeDialog
 */
public abstract class BaseDialogHelper {

    protected Activity mThat;
    private Dialog mDialog;
    private boolean mAnimEnable = true;

    public BaseDialogHelper(Activity that) {
        mThat = that;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void setAnimEnable(boolean animEnable) {
        mAnimEnable = animEnable;
    }

    public void showDialog() {
        if (mDialog == null) {
            // 带父布局解析，根布局保留自己的宽高
            View view = LayoutInflater.from(mThat).inflate(getLayoutId(), new FrameLayout(mThat), false);
            mDialog = new Dialog(mThat);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(view, view.getLayoutParams());
            mDialog.setCancelable(false);
            initView(view);
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape and corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 0 means no window animation.
            window.setWindowAnimations(mAnimEnable ? android.R.style.Animation_Dialog : 0);
        }
        mDialog.show();
    }

    public void closeDialog() {
        // Does nothing before the first show or when the dialog is already dismissed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
