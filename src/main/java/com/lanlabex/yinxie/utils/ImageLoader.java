/*
 * Thin entry point over ImageLoadUtils that skips the load when there is no URL.
 */
package com.lanlabex.yinxie.utils;

import android.text.TextUtils;
import android.widget.ImageView;

public class ImageLoader {

    /**
     * 使用 ImageView 自身的 Context 加载；没有地址时保留控件当前显示的图片
     */
    public static void loadImage(ImageView imageView, String url) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoadUtils.loadImage(imageView.getContext(), imageView, url);
    }
}
