// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
// The recorded clips (durations in ms) of one recorder.
package com.aliyun.svideosdk.recorder;

import java.util.ArrayList;
import java.util.List;

public class AliyunIClipManager {
    final List<Long> parts = new ArrayList<>();
    private int minDuration, maxDuration = Integer.MAX_VALUE;

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    int getMaxDuration() {
        return maxDuration;
    }

    /** Total length of the recorded clips. */
    public int getDuration() {
        long total = 0;
        for (long part : parts) total += part;
        return (int) total;
    }

    public void deleteAllPart() {
        parts.clear();
    }
}
