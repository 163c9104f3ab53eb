package com.lanlabex.yinxie.utils;

import android.widget.ImageView;

public class ImageLoader {

    /**
     * 使用 ImageView 自身的 Context 加载
     */
    public static void loadImage(ImageView imageView, String url) {
        ImageLoadUtils.loadImage(imageView.getContext(), imageView, url);
    }
}
