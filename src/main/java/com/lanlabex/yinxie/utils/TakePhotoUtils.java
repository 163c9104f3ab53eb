/*
 * Helpers for the camera flow. They provide a fresh photo file and its file Uri, 3:4 crop options
 * for TakePhoto, and Bitmap steps to rotate, centre-crop, encode and save. The methods are
 * independent and keep no state.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import org.devio.takephoto.model.CropOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、裁剪与图片处理
 */
public class TakePhotoUtils {

    /**
     * 缓存目录下以时间戳命名的图片文件
     */
    public static File getPhotoFile(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache when external storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond give the same file.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public static Uri getPhotoUri(Context context) {
        // Each call builds a new file name, so this Uri will not match a File taken from an
        // earlier getPhotoFile call.
        return Uri.fromFile(getPhotoFile(context));
    }

    /**
     * 证件照裁剪：3:4
     */
    public static CropOptions getCropOptions() {
        return new CropOptions.Builder().setAspectX(3).setAspectY(4).create();
    }

    /**
     * 保存到系统相册
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "yinxie_" + System.currentTimeMillis(), null);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels. For 90 or 270 degrees the result has its width and
        // height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 居中裁成正方形
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, 400x300 gives size 300 and offsets (50, 0), which takes the middle 300x300.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * JPEG 压缩后转 Base64（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * bitmap 以 JPEG 写入 file；bitmap 为空时不写
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        if (bitmap == null) return;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
