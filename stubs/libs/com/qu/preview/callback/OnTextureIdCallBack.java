// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] mtx);

    int onScaledIdBack(int scaledId, int textureWidth, int textureHeight, float[] mtx);

    void onTextureDestroyed();
}
