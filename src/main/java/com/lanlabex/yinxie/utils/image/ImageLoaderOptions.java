package com.lanlabex.yinxie.utils.image;

/**
 * 图片加载选项（AbstractImageLoader 的参数类型，暂无选项）
 */
public class ImageLoaderOptions {
}
