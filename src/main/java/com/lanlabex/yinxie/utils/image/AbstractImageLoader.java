package com.lanlabex.yinxie.utils.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Abstract Image Loader
 */
public abstract class AbstractImageLoader {

    /**
     * load url
     *
     * @param context Context
     * @param path image path, url or sdcard
     */
    public abstract AbstractImageLoader loadImage(Context context, String path);

    /**
     * load url
     *
     * @param context Context
     * @param path image path, url or sdcard
     */
    public abstract AbstractImageLoader loadImage(Context context, String path, ImageLoaderOptions loaderOptions);

    /**
     * load resource image
     *
     * @param context Context
     * @param resId resource id
     */
    public abstract AbstractImageLoader loadImage(Context context, int resId);

    /**
     * load resource image
     *
     * @param context Context
     * @param resId resource id
     */
    public abstract AbstractImageLoader loadImage(Context context, int resId, ImageLoaderOptions loaderOptions);

    /**
     * use listener for each image loading request
     */
    public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> listener);

    /**
     * load into the image view
     */
    public abstract void into(ImageView view);

    /**
     * Unlike the loadImage and listener methods, which return the loader so calls can be chained,
     * this returns nothing and is called on its own. Subclasses must implement it for the given
     * view and context.
     */
    public abstract void clear(Context context, ImageView imageView);

    /**
     * load into a custom target.
     *
     * @param view target view
     * @param target ImageLoaderTarget
     */
    public abstract <T> void into(View view, AbstractImageLoaderTarget<T> target);

}
