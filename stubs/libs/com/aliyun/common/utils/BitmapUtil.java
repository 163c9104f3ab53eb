// Stand-in for a helper of the Aliyun short-video SDK's common module (vendor code, not served by any registry).
package com.aliyun.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /** Writes the bitmap to path as PNG when ext is "png", else as JPEG. */
    public static void generateFileFromBitmap(Bitmap bitmap, String path, String ext) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean png = "png".equalsIgnoreCase(ext);
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        }
    }
}
