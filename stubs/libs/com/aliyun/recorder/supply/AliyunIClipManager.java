// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
// Clip length limits (ms); the photo screen that uses this SDK records no clips.
package com.aliyun.recorder.supply;

public class AliyunIClipManager {
    public void setMinDuration(int minDuration) {
    }

    public void setMaxDuration(int maxDuration) {
    }
}
