/*
 * Records video through a recorder SDK inside a base activity that screens extend by supplying the
 * surface view, time label and settings fields before calling initSDK. initSDK builds the
 * recorder, wires preview gestures (pinch zoom, tap focus, vertical drag exposure), sets the clip
 * limits and output format, and registers the callbacks that drive the rest of the flow.
 * startRecording and stopRecording run clips; when a clip completes, toEditor asks the recorder to
 * finish, and onFinish registers the file with the media library before handing the path to
 * recordCompelete. Lifecycle methods start the preview, toggle orientation sensing and release the
 * recorder.
 */
package com.lanlabex.yinxie.activity.record.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.constant.Constants;
import com.lanlabex.yinxie.utils.record.OrientationDetector;
import com.lanlabex.yinxie.utils.record.ThreadUtils;
import com.lanlabex.yinxie.utils.record.UriUtils;

import java.util.List;

/**
 * Acts as its own scale and gesture listener, so the detectors created in initSDK report zoom, tap
 * and scroll events back to the overrides further down.
 */
public class RecordBaseActivity extends Activity implements ScaleGestureDetector.OnScaleGestureListener
        , GestureDetector.OnGestureListener {
    public SurfaceView mSurfaceView;
    public AliyunIRecorder mRecorder;
    public AliyunIClipManager mClipManager;
    public String[] mFilterList;
    public int mBeautyLevel;
    public boolean isBeautyOn = true;

    //公共参数
    public VideoQuality mVideoQuality = VideoQuality.HD;
    public VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
    /**
     * Selects the width in getResolution; any value outside 0 to 3 leaves the width at 0.
     */
    public int mResolutionMode;//比例0-3 360P 480 540 720
    /**
     * Selects the height from the width in getResolution: 0 gives 3:4, 1 gives 1:1, 2 gives 9:16,
     * and any other value gives a square.
     */
    public int mRatioMode = 0;
    public int mGop;
    public CameraType mCameraType = CameraType.BACK;
    /**
     * Kept in the range 0 to 1 by handleCompensationRatio; it is sent to the recorder at the end
     * of initSDK and again on each accepted drag.
     */
    public float mExposureCompensationRatio = 0.5f;
    public TextView mRecordTimeTxt;
    /**
     * While true, the back key is swallowed in onKeyDown and pageFinsh stops the recorder before
     * leaving.
     */
    public boolean isRecording = false;
    public OrientationDetector mOrientationDetector;

    /**
     * 最后一次计算的长度
     */
    public long mCurrentDuration;
    public int mFilterIndex = 0;
    public CountDownTimer mReadyTimer;
    /**
     * 录制是否完成
     */
    public boolean isRecordFinish;
    /**
     * Running zoom value in the range 0 to 1, changed by onScale by the step between successive
     * detector factors.
     */
    public float mScaleFactor;
    public float mLastScaleFactor;
    public String[] permission = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Needs mSurfaceView and mRecordTimeTxt assigned beforehand, because the surface is handed to
     * the recorder and given a touch listener here, and the label is written from onProgress.
     */
    public void initSDK() {
        mRecorder = AliyunRecorderCreator.getRecorderInstance(this);

        mRecorder.setDisplayView(mSurfaceView);
        // 预览上的手势：双指缩放、单击对焦、上下滑动调曝光
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, this);
        final GestureDetector gestureDetector = new GestureDetector(this, this);
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event, and returning true keeps the following move and
                // up events coming to this listener.
                scaleGestureDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        mRecorder.setOnFrameCallback(new OnFrameCallback() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
                // Any frame arriving clears the flag that openFailed sets, so it reflects the most
                // recent camera outcome.
                isOpenFailed = false;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                return null;
            }

            @Override
            public void openFailed() {
                //相机打开失败
                isOpenFailed = true;
            }
        });

        mRecorder.setOnTextureIdCallback(new OnTextureIdCallback() {
            // Passes each texture and scaled texture id back unchanged.
            @Override
            public int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix) {
                return textureId;
            }

            @Override
            public int onScaledIdBack(int scaledId, int textureWidth, int textureHeight, float[] matrix) {
                return scaledId;
            }

            @Override
            public void onTextureDestroyed() {

            }
        });
        mClipManager = mRecorder.getClipManager();
        // Durations are in milliseconds: 3 * 1000 is a 3 second minimum per clip and 3000 * 1000 a
        // 3000 second maximum.
        mClipManager.setMinDuration(3 * 1000);//最小段落时长
        mClipManager.setMaxDuration(3000 * 1000);//最大录制时长


        int[] resolution = getResolution();
        int videoWidth = resolution[0];
        int videoHeight = resolution[1];

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(videoWidth);
        mediaInfo.setVideoHeight(videoHeight);
        mediaInfo.setVideoCodec(mVideoCodec);
        mediaInfo.setCrf(25);
        mRecorder.setMediaInfo(mediaInfo);

        // With a single camera the back camera is forced regardless of the chosen type.
        mCameraType = mRecorder.getCameraCount() == 1 ? CameraType.BACK : mCameraType;
        mRecorder.setCamera(mCameraType);

        mRecorder.setGop(mGop);
        mRecorder.setVideoQuality(mVideoQuality);
        mRecorder.setOnRecordCallback(new OnRecordCallback() {
            @Override
            public void onClipComplete(boolean validClip, long clipDuration) {
                isRecording = false;
                toEditor();
            }

            @Override
            public void onFinish(final String outputPath) {
                //录制完成回调
                isRecordFinish = true;
                // 适配android Q MediaStore机制
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ThreadUtils.runOnSubThread(new Runnable() {
                        @Override
                        public void run() {
                            UriUtils.saveVideoToMediaStore(getApplicationContext(), outputPath);
                        }
                    });
                } else {
                    // 刷新媒体库
                    RecordBaseActivity.this.scanFile(outputPath);
                }
                // Runs right after the save is started, so on Q and later the background copy may
                // still be in progress when the subclass gets the path.
                recordCompelete(outputPath);
            }

            @Override
            public void onProgress(final long duration) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentDuration = duration;
                        // The finished clips' total plus the current clip is divided down to whole
                        // seconds; for example 62000 ms recorded plus 5500 ms in progress gives 67
                        // seconds, shown as 01:07.
                        int totalTime = (int) (mClipManager.getDuration() + duration) / 1000;
                        int minute = totalTime / 60;
                        int second = totalTime % 60;
                        mRecordTimeTxt.setText(String.format("%1$02d:%2$02d", minute, second));
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                //录制到达最大时长回调
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onInitReady() {
                //预览界面准备好时回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The filter is applied only when the intent supplied a list long enough
                        // to contain mFilterIndex; beauty is applied again here because the
                        // preview is now ready.
                        if (mFilterList != null && mFilterList.length > mFilterIndex) {
                            EffectFilter effectFilter = new EffectFilter(mFilterList[mFilterIndex]);
                            mRecorder.applyFilter(effectFilter);
                        }
                        if (isBeautyOn) {
                            mRecorder.setBeautyLevel(mBeautyLevel);
                        }
                    }
                });
            }
        });
        // Reads the filter list and beauty level from the launching intent, with 80 as the default
        // level, and applies the level at once if beauty is on.
        setFilterList(getIntent().getStringArrayExtra("filter_list"));
        setBeautyLevel(mBeautyLevel = getIntent().getIntExtra("beauty_level", 80));

        mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);

        // 设置聚焦模式
        mRecorder.setFocusMode(0);
    }

    /**
     * Empty hook that subclasses override to receive the finished video's path.
     */
    public void recordCompelete(String outputPath) {
    }

    /**
     * Maps the device orientation in degrees to the rotation written into the video: 0 to 44 and
     * 315 and above give 90, 45 to 134 gives 180, 135 to 224 gives 270, and 225 to 314 gives 0.
     * Requires initOrientationDetector to have run first.
     */
    private int getPictureRotation() {
        int orientation = mOrientationDetector.getOrientation();
        int rotation = 90;
        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }
        // The camera info is read only when the device has a camera at this index. For a
        // front-facing camera, whose picture is mirrored, non-zero rotations are mirrored too, so
        // 90 and 270 swap and 180 stays 180.
        if (Camera.getNumberOfCameras() > mCameraType.getType()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraType.getType(), info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (rotation != 0) {
                    rotation = 360 - rotation;
                }
            }
        }
        Log.d("MyOrientationDetector", "generated rotation ..." + rotation);
        return rotation;
    }

    /**
     * Posts finishRecording to the UI thread, so it may be called from recorder callbacks on other
     * threads.
     */
    public void toEditor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecorder.finishRecording();
            }
        });


    }

    /**
     * Set true by the frame callback's openFailed and cleared by the next delivered frame.
     */
    public boolean isOpenFailed;
    public static final int PERMISSION_REQUEST_CODE = 1001;

    public void setFilterList(String[] filterList) {
        mFilterList = filterList;
    }

    /**
     * Sends the level to the recorder only while beauty is on, so mRecorder must already exist.
     */
    public void setBeautyLevel(int beautyLevel) {
        if (isBeautyOn) {
            mRecorder.setBeautyLevel(beautyLevel);
        }

    }

    /**
     * Width comes from mResolutionMode and height from mRatioMode with integer division; for
     * example mode 2 with ratio 2 gives 540 by 960, and mode 3 with ratio 0 gives 720 by 960.
     */
    private int[] getResolution() {
        int[] resolution = new int[2];
        int width = 0;
        int height = 0;
        switch (mResolutionMode) {
            case 0:
                width = 360;

                break;
            case 1:
                width = 480;
                break;
            case 2:
                width = 540;
                break;
            case 3:
                width = 720;
                break;
        }
        switch (mRatioMode) {
            case 0://3:4
                height = width * 4 / 3;
                break;
            case 1://1:1

                height = width;
                break;
            case 2://9:16
                height = width * 16 / 9;
                break;
            default:
                height = width;
                break;
        }
        resolution[0] = width;
        resolution[1] = height;
        return resolution;
    }

    /**
     * Registers the finished file with the media scanner as video/mp4 without waiting for a
     * result.
     */
    private void scanFile(String filePath) {
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{filePath}, new String[]{"video/mp4"},
                null);
    }


    public void initOrientationDetector() {
        mOrientationDetector = new OrientationDetector(getApplicationContext());
    }

    public void startRecording() {
        // Each start gets a new file named by the current time in milliseconds under the app's
        // recording directory.
        String outputPath = Constants.SDCardConstants.getDir(this) + System.currentTimeMillis() + ".mp4";
        mRecorder.setOutputPath(outputPath);
        // The rotation is recomputed at every start, so each clip uses the orientation the device
        // has at that moment.
        mRecorder.setRotation(getPictureRotation());
        if (!isRecordFinish){
            mRecorder.startRecording();
        }

    }

    public static String getVersion() {
        return "3.32.1";
    }

    public void stopRecording() {
        if (!isRecordFinish) {
            mRecorder.stopRecording();
        }

    }

    /**
     * Compares only the current clip's duration with the 3 second minimum set in initSDK; a long
     * enough clip is stopped and finishing is requested, otherwise a "too short" toast is shown.
     */
    public void next() {
        if (mCurrentDuration >= mClipManager.getMinDuration()) {
            isRecording = false;
            stopRecording();
            toEditor();
        } else if (mCurrentDuration < mClipManager.getMinDuration()) {
            Toast.makeText(this, "录制时间过短", Toast.LENGTH_SHORT).show();
        } else {
            // 时间不够
            mClipManager.getMinDuration();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array leaves this true, so the activity stays open.
        boolean isGrantedAll = true;

        // 判断是否所有的权限都已经授予了
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isGrantedAll = false;
                break;
            }
        }

        // Any single denied permission shows a tip and closes the activity.
        if (!isGrantedAll) {
            //权限检查没有完全通过
            Toast.makeText(this, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder, detaches the orientation listener and cancels a pending countdown
        // so nothing fires after the activity is gone.
        mRecorder.destroy();
        if (null != mOrientationDetector) {
            mOrientationDetector.setOrientationChangedListener(null);
        }
        if (null != mReadyTimer) {
            mReadyTimer.cancel();
            mReadyTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("MyGlSurfaceView", "onResume");
        mSurfaceView.setVisibility(View.VISIBLE);
        // Starts the camera preview on every resume, which assumes initSDK has already created the
        // recorder.
        mRecorder.startPreview();

        if (null != mOrientationDetector) {
            // Sensing is enabled only when the detector exists and the device can report
            // orientation; onStop disables it again.
            if (mOrientationDetector.canDetectOrientation()) {
                mOrientationDetector.enable();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mOrientationDetector) {
            mOrientationDetector.disable();
        }
    }

    @Override
    public void onBackPressed() {
        pageFinsh();

    }

    /**
     * Stops an active clip, deletes every recorded part and reports RESULT_CANCELED, so leaving
     * this way discards the recording.
     */
    public void pageFinsh() {
        if (isRecording) {
            stopRecording();
        }
        if (mRecorder != null) {
            mRecorder.getClipManager().deleteAllPart();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's factor is cumulative within one gesture, so only the change since the
        // last event is added; for example factors 1.0 then 1.1 raise the zoom by 0.1 before it is
        // clamped to 0 to 1.
        float scaleFactorChange = detector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor += scaleFactorChange;
        mLastScaleFactor = detector.getScaleFactor();
        if (mScaleFactor < 0) {
            mScaleFactor = 0.0f;
        }
        if (mScaleFactor > 1) {
            mScaleFactor = 1.0f;
        }
        mRecorder.setZoom(mScaleFactor);
        // Returning false tells the detector not to reset its baseline, which is why the previous
        // factor is tracked here.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting factor so the first onScale step of a new gesture begins from zero.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while a clip is recording, and Home is always consumed here.
        if (isRecording && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean isExposureShow;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap enables drag-to-adjust exposure, so onScroll changes exposure only after at least
        // one tap.
        isExposureShow = true;
        float xPoint = e.getX();
        float yPoint = e.getY();
        handleFocus(xPoint, yPoint);
        return false;
    }

    private void handleFocus(float x, float y) {
        // Converts the touch point into fractions of the surface size; a tap at 540,960 on a 1080
        // by 1920 view focuses at 0.5,0.5.
        mRecorder.setFocus(x / mSurfaceView.getWidth(), y / mSurfaceView.getHeight());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isExposureShow) {
            handleCompensationRatio(distanceX, distanceY);
        }

        return false;
    }

    private void handleCompensationRatio(float xRatio, float yRatio) {

        // Drags with more than 20 pixels of horizontal movement per event are ignored, so only
        // mostly vertical drags change exposure.
        if (Math.abs(xRatio) > 20) {
            return;
        }
        // The scroll distance is the previous position minus the current one, so dragging up
        // raises exposure; 50 pixels on a 1000 pixel tall view adds 0.05.
        mExposureCompensationRatio += yRatio / mSurfaceView.getHeight();

        if (mExposureCompensationRatio > 1) {
            mExposureCompensationRatio = 1f;
        }
        if (mExposureCompensationRatio < 0) {
            mExposureCompensationRatio = 0f;
        }
        mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
