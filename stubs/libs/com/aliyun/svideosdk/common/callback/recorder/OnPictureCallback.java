// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideosdk.common.callback.recorder;

import android.graphics.Bitmap;

public interface OnPictureCallback {
    void onPicture(Bitmap bitmap, byte[] jpeg);
}
