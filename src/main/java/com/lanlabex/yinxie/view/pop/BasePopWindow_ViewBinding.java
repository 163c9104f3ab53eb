package com.lanlabex.yinxie.view.pop;

import android.view.View;

import butterknife.Unbinder;

/**
 * BasePopWindow itself binds no view; subclass bindings extend this one.
 */
public class BasePopWindow_ViewBinding implements Unbinder {
    private BasePopWindow target;

    public BasePopWindow_ViewBinding(BasePopWindow target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
