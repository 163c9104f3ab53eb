// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
// Encoder settings; the stand-in device encodes nothing, so they are not kept.
package com.aliyun.svideosdk.common.struct.recorder;

import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

public class MediaInfo {
    public void setVideoWidth(int videoWidth) {
    }

    public void setVideoHeight(int videoHeight) {
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
    }

    public void setCrf(int crf) {
    }
}
