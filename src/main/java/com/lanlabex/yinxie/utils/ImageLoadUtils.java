/*
 * Static wrappers that start a Glide load into an ImageView, tied to the lifecycle of the given
 * Context. The overloads differ only in the source, either a URL string or a drawable resource id,
 * and in their caching or placeholder options.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 加载图片
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * isCache 为 false 时不用内存和磁盘缓存，每次重新请求（如图形验证码）
     */
    public static void loadImage(Context context, ImageView imageView, String url, boolean isCache) {
        Glide.with(context).load(url)
                .skipMemoryCache(!isCache)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * The same resource is shown while the image loads and again if the load fails.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
