/*
 * Binds VodPlayerActivity's player view for ButterKnife. The one-argument constructor searches the
 * window's decor view for R.id.video_view, and the lookup fails if the view is missing or of the
 * wrong type. unbind clears both references and throws if called twice.
 */
package com.lanlabex.yinxie.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.player.AliyunVodPlayerView;

public class VodPlayerActivity_ViewBinding implements Unbinder {
    private VodPlayerActivity target;

    public VodPlayerActivity_ViewBinding(VodPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VodPlayerActivity_ViewBinding(VodPlayerActivity target, View source) {
        this.target = target;
        target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    }

    @Override
    public void unbind() {
        VodPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAliyunVodPlayerView = null;
    }
}
