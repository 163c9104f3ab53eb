/*
 * Callback receiving bytes read, total content length and whether reading has finished.
 */
package com.lanlabex.yinxie.lisenter;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
