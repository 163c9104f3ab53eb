// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served by any registry): takes a photo with the
// camera app, or picks one from the gallery, optionally crops it in android-crop's screen, writes a
// compressed JPEG copy and hands both paths to TakeResultListener.takeSuccess. The camera writes through
// the app's FileProvider "<package>.fileprovider". The activity forwards its saved state, results and
// permission answers here.
package org.devio.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {
    private static final int RC_CAPTURE = 1101, RC_CROP = 1102, RC_PICK = 1103, RC_PERMISSION = 1104;
    /** Longest side of the compressed copy, in pixels. */
    private static final int MAX_PIXEL = 1280;

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    private final Activity activity;
    private final TakeResultListener listener;
    private File outFile;
    private File captureFile;
    private CropOptions cropOptions;

    /**
     * Here TakePhoto is a concrete class built straight from the activity and listener. In the
     * real library TakePhoto is an interface, implemented by TakePhotoImpl.
     */
    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null || savedInstanceState.getString("takePhotoOut") == null) return;
        outFile = new File(savedInstanceState.getString("takePhotoOut"));
        captureFile = new File(savedInstanceState.getString("takePhotoCapture"));
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takePhotoCrop");
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outFile == null || captureFile == null) return;
        outState.putString("takePhotoOut", outFile.getPath());
        outState.putString("takePhotoCapture", captureFile.getPath());
        outState.putSerializable("takePhotoCrop", cropOptions);
    }

    /** The camera writes the photo to outPutUri (a file Uri). */
    public void onPickFromCapture(Uri outPutUri) {
        outFile = new File(outPutUri.getPath());
        captureFile = outFile;
        cropOptions = null;
        capture();
    }

    /** The camera writes to a temporary file beside outPutUri, and the crop goes to outPutUri. */
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        captureFile = new File(outFile.getParentFile(), "capture_" + outFile.getName());
        cropOptions = options;
        capture();
    }

    public void onPickFromGallery() {
        outFile = null;
        cropOptions = null;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_PICK);
    }

    private void capture() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, RC_PERMISSION);
            return;
        }
        captureFile.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile);
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION), RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的应用");
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capture();
        } else {
            listener.takeFail(null, "没有相机权限");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < RC_CAPTURE || requestCode > RC_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            if (requestCode == RC_CAPTURE && cropOptions != null) {
                Crop crop = Crop.of(Uri.fromFile(captureFile), Uri.fromFile(outFile));
                if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
                    crop.withAspect(cropOptions.getAspectX(), cropOptions.getAspectY());
                }
                start(crop.getIntent(activity), RC_CROP);
                return;
            }
            if (requestCode == RC_CROP) {
                captureFile.delete();
            } else if (requestCode == RC_PICK) {
                outFile = copy(data.getData());
            }
            // Here every result carries a compressed JPEG copy made by compress. The real
            // TakePhoto fills the compressed path only after onEnableCompress has been given a
            // CompressConfig.
            TResult result = new TResult(new TImage(outFile.getPath(), compress(outFile)));
            if (outFile.length() > 0) {
                listener.takeSuccess(result);
            } else {
                listener.takeFail(result, "图片获取失败");
            }
        } catch (IOException | RuntimeException e) {
            listener.takeFail(null, "图片获取失败");
        }
    }

    /** Copies a picked content Uri into the cache, so the result is a plain file. */
    private File copy(Uri uri) throws IOException {
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /** Scales the image down to MAX_PIXEL and writes it as JPEG; an image that can't be read stays as it is. */
    private String compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getPath(), options);
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PIXEL) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return file.getPath();
        File compressed = new File(file.getParentFile(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return compressed.getPath();
    }
}
