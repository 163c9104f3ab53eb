// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideo.sdk.external.struct.recorder;

/** getType() is the camera index used with android.hardware.Camera. */
public enum CameraType {
    BACK(0);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
