/*
 * Subclasses return their inflated layout from the abstract setContentView(Activity), and initView
 * installs it, binds fields and sets full width, focus, outside-touch dismissal and a white
 * background. show dims the activity to half alpha and anchors the popup at the bottom of the
 * decor view. The dismiss listener that restores full alpha is only registered in initView, so
 * show relies on initView having run.
 */
package com.lanlabex.yinxie.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 底部弹出的 PopupWindow 基类。子类在构造方法里自己调用 initView()：
 * 基类的 initView() 设置内容布局并绑定 ButterKnife，之后子类才能使用绑定的控件
 */
public abstract class BasePopWindow extends PopupWindow {

    protected Activity mContext;

    public BasePopWindow(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * An overload beside PopupWindow.setContentView(View): it only produces the root, which
     * initView then passes to the framework setter.
     */
    protected abstract View setContentView(Activity context);

    public void initView() {
        View contentView = setContentView(mContext);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 关闭时恢复窗口亮度
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    /**
     * 从屏幕底部弹出，背景变暗
     */
    public void show() {
        setWindowAlpha(0.5f);
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Changes the whole activity window's alpha, so the screen behind the popup dims; 1f is fully
     * opaque.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
}
