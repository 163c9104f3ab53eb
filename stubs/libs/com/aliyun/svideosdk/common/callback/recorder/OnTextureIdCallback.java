// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideosdk.common.callback.recorder;

public interface OnTextureIdCallback {
    int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix);

    int onScaledIdBack(int scaledId, int textureWidth, int textureHeight, float[] matrix);

    void onTextureDestroyed();
}
