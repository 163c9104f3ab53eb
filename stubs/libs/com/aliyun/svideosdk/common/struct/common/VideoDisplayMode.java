// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode { SCALE, FILL }
