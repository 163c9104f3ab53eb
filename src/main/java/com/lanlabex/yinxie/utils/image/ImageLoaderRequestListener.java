package com.lanlabex.yinxie.utils.image;

/**
 * Image Loader Request Listener
 */

public interface ImageLoaderRequestListener<R> {

    /**
     * onResourceReady
     *
     * @param resource Resource
     * @param isFromMemoryCache Is From Memory Cache
     * @return boolean
     */
    boolean onResourceReady(R resource, boolean isFromMemoryCache);

    /**
     * onLoadFailed
     *
     * @param isFirstResource Is First Resource
     * @return boolean
     */
    boolean onLoadFailed(String url, boolean isFirstResource);

}
