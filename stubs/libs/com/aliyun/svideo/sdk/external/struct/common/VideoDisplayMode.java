// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode { SCALE }
