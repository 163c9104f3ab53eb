// Stand-in for a helper of the Aliyun short-video SDK's common module (vendor code, not served by any registry).
package com.aliyun.common.utils;

import android.os.Environment;

public class CommonUtil {
    /** Free bytes on the external storage. */
    public static long SDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
