/*
 * Holds shared constants; its nested helper resolves the directory where recordings and photos are
 * saved.
 */
package com.lanlabex.yinxie.constant;

import android.content.Context;

import java.io.File;

public class Constants {

    public static class SDCardConstants {

        /**
         * 录像、照片的保存目录（应用的外部存储目录，以分隔符结尾）
         */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null when shared storage is not mounted; the internal
            // files dir is then used instead.
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            // The path ends with a separator, so callers append a file name directly, e.g. dir +
            // "a.mp4".
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
