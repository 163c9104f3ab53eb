// Stand-in for the Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
// A plain camera device (an interface in the SDK): preview set-up is accepted, a recording runs on the clock and
// reports progress, stopRecording ends a clip, finishRecording writes a small file at the output path and
// reports it, takePicture hands over a small grey picture. Callbacks come on the main looper.
package com.aliyun.svideosdk.recorder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AliyunIRecorder {
    private static final int PROGRESS_INTERVAL = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AliyunIClipManager mClipManager = new AliyunIClipManager();
    private OnRecordCallback mRecordCallback;
    private String mOutputPath;
    private boolean mRecording, mFinished;
    private long mClipStart;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            long duration = SystemClock.uptimeMillis() - mClipStart;
            if (mRecordCallback != null) mRecordCallback.onProgress(duration);
            if (mClipManager.getDuration() + duration >= mClipManager.getMaxDuration()) {
                stopRecording();
                if (mRecordCallback != null) mRecordCallback.onMaxDuration();
            } else {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AliyunIClipManager getClipManager() {
        return mClipManager;
    }

    /** The stand-in device has a back and a front camera. */
    public int getCameraCount() {
        return 2;
    }

    public void setOnRecordCallback(OnRecordCallback callback) {
        mRecordCallback = callback;
    }

    public void startPreview() {
        mHandler.post(() -> {
            if (mRecordCallback != null) mRecordCallback.onInitReady();
        });
    }

    public void setOutputPath(String outputPath) {
        mOutputPath = outputPath;
    }

    public void startRecording() {
        if (mRecording) return;
        mRecording = true;
        mFinished = false;
        mClipStart = SystemClock.uptimeMillis();
        mHandler.postDelayed(mProgress, PROGRESS_INTERVAL);
    }

    /** Ends the clip: its length goes to the clip manager and onClipComplete follows. */
    public void stopRecording() {
        if (!mRecording) return;
        mRecording = false;
        mHandler.removeCallbacks(mProgress);
        final long duration = SystemClock.uptimeMillis() - mClipStart;
        mClipManager.parts.add(duration);
        mHandler.post(() -> {
            if (mRecordCallback != null) mRecordCallback.onClipComplete(duration > 0, duration);
        });
    }

    /** Joins the clips into the output file; a second call without a new recording does nothing. */
    public void finishRecording() {
        stopRecording();
        if (mFinished || mClipManager.parts.isEmpty() || mOutputPath == null) return;
        mFinished = true;
        File file = new File(mOutputPath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("stand-in recording, " + mClipManager.getDuration() + " ms\n").getBytes("UTF-8"));
        } catch (IOException e) {
            mHandler.post(() -> {
                if (mRecordCallback != null) mRecordCallback.onError(-1);
            });
            return;
        }
        mHandler.post(() -> {
            if (mRecordCallback != null) mRecordCallback.onFinish(mOutputPath);
        });
    }

    public void takePicture(boolean needBitmap, final OnPictureCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        mHandler.post(() -> callback.onPicture(needBitmap ? bitmap : null, jpeg.toByteArray()));
    }

    public void destroy() {
        mRecording = false;
        mHandler.removeCallbacksAndMessages(null);
        mRecordCallback = null;
    }

    // Camera and effect settings: nothing to apply on the stand-in device.
    public void setDisplayView(SurfaceView surfaceView) {
    }

    public void setOnFrameCallback(OnFrameCallback callback) {
    }

    public void setOnTextureIdCallback(OnTextureIdCallback callback) {
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
    }

    public void setCamera(CameraType cameraType) {
    }

    public void setGop(int gop) {
    }

    public void setVideoQuality(VideoQuality quality) {
    }

    public void setRotation(int rotation) {
    }

    public void applyFilter(EffectFilter filter) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setExposureCompensationRatio(float ratio) {
    }

    public void setFocusMode(int mode) {
    }

    public void setZoom(float zoom) {
    }

    public void setFocus(float xRatio, float yRatio) {
    }
}
