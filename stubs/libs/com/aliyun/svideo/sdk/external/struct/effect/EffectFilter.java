// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
// A filter given by the path of its resource folder; the stand-in device applies no filters.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectFilter {
    public EffectFilter(String path) {
    }
}
