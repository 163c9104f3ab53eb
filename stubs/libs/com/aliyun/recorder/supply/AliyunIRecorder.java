// Stand-in for the older Aliyun short-video recorder SDK (vendor SDK, not served by any registry; no licence code).
// A plain camera device (an interface in the SDK), as the photo screen uses it: startPreview takes the camera and
// reports ready, stopPreview lets it go, takePicture hands a small grey picture to RecordCallback. Callbacks come on
// the main looper.
package com.aliyun.recorder.supply;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.ByteArrayOutputStream;

public class AliyunIRecorder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AliyunIClipManager mClipManager = new AliyunIClipManager();
    private RecordCallback mRecordCallback;
    private boolean mPreviewing;

    public AliyunIClipManager getClipManager() {
        return mClipManager;
    }

    /** The stand-in device has a back and a front camera. */
    public int getCameraCount() {
        return 2;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    public void startPreview() {
        mPreviewing = true;
        mHandler.post(() -> {
            if (mRecordCallback != null) {
                mRecordCallback.onInitReady();
                mRecordCallback.onDrawReady();
            }
        });
    }

    public void stopPreview() {
        mPreviewing = false;
    }

    public void takePicture(boolean needBitmap) {
        final Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        mHandler.post(() -> {
            if (mRecordCallback == null) return;
            if (needBitmap) mRecordCallback.onPictureBack(bitmap);
            mRecordCallback.onPictureDataBack(jpeg.toByteArray());
        });
    }

    /** Nothing is being recorded on this screen; drops pending callbacks like destroy. */
    public void cancelRecording() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mRecordCallback = null;
    }

    // Camera and effect settings: nothing to apply on the stand-in device.
    public void setDisplayView(SurfaceView surfaceView) {
    }

    public void setOnFrameCallback(OnFrameCallBack callback) {
    }

    public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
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
