package com.lanlabex.yinxie.utils.image;

import android.graphics.drawable.Drawable;

/**
 * Image Loader Target
 */

public abstract class AbstractImageLoaderTarget<R> {

    /**
     * Load Started
     */
    public void onLoadStarted() {
    }

    /**
     * Load Failed
     *
     * @param errorDrawable error drawable
     */
    public void onLoadFailed(Drawable errorDrawable) {
    }

    /**
     * on Resource Ready
     *
     * @param resource image resource
     */
    public abstract void onResourceReady(R resource);

    /**
     * on Loader Cleared
     *
     * @param placeholder placeholder
     */
    public void onLoadCleared(Drawable placeholder) {

    }
}
