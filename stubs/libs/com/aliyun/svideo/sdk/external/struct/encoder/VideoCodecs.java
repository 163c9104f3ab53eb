// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs { H264_HARDWARE }
