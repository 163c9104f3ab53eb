// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideosdk.common.struct.recorder;

/** getType() is the camera index used with android.hardware.Camera. */
public enum CameraType {
    BACK(0), FRONT(1);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
