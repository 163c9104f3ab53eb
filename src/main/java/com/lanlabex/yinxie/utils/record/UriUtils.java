/*
 * Copies a local video or image file into the shared MediaStore collection so it appears in the
 * gallery. A row is inserted with the name, MIME type and folder, and the file bytes are then
 * streamed into the Uri that row returns. On any failure the row is deleted and null is returned.
 * RELATIVE_PATH exists only from Android Q, so callers must check the API level first.
 */
package com.lanlabex.yinxie.utils.record;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Android Q 起把文件复制进 MediaStore，使其出现在相册中
 */
public class UriUtils {

    public static Uri saveVideoToMediaStore(Context context, String path) {
        return save(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES);
    }

    public static Uri saveImgToMediaStore(Context context, String path) {
        return save(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", Environment.DIRECTORY_PICTURES);
    }

    /**
     * 失败时返回 null
     */
    private static Uri save(Context context, String path, Uri collection, String mimeType, String dir) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = resolver.insert(collection, values);
            // insert can return null without throwing, and then there is no row to clean up.
            if (uri == null) return null;
            // try-with-resources closes both streams before the Uri is returned, which flushes the
            // written data.
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the row keeps an empty or partial entry out of the gallery.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
    }
}
