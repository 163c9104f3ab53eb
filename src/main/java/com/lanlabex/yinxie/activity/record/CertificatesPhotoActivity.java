/*
 * Runs a full-screen camera page that takes one photo of a certificate with the Aliyun recorder
 * and uploads it. onCreate reads the launch extras, then builds the orientation detector, the
 * recording settings and the views, and only then the recorder, which needs all three. The
 * take-photo button checks permissions and asks the recorder for a picture; onPictureBack rotates
 * and crops it and shows a confirm dialog. Confirming writes a JPEG, registers it with the media
 * library and uploads it; a successful upload tears down the recorder and closes the page. Touches
 * on the preview drive pinch zoom, tap focus and vertical-swipe exposure.
 */
package com.lanlabex.yinxie.activity.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.BitmapUtil;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.constant.Constants;
import com.lanlabex.yinxie.presenter.UploadImagePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.record.OrientationDetector;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.utils.record.ThreadUtils;
import com.lanlabex.yinxie.utils.record.UriUtils;
import com.lanlabex.yinxie.view.dialog.PhotoConfirmDialog;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Acts as its own click listener for the two buttons and as both gesture listeners for the
 * preview, so gesture state lives in fields shared across callbacks.
 */
public class CertificatesPhotoActivity extends Activity implements View.OnClickListener, ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {

    /**
     * Result type put into the returned intent when a crop request comes back, so the caller can
     * tell how the result was made.
     */
    public static final int RESULT_TYPE_CROP = 4001;

    public static final String RESULT_TYPE = "result_type";

    public static final String NEED_GALLERY = "need_gallery";

    /**
     * Request code checked in onActivityResult; only a RESULT_OK answer to it ends the page with a
     * result.
     */
    private static final int REQUEST_CROP = 2001;

    private final String TAG = "AliyunVideoRecorder";
    private SurfaceView mSurfaceView;
    private Activity mActivity;

    public static final String KEY_SIGN_ID = "signId";
    public static final String KEY_SUBJECT_CODE = "subjectCode";

    /**
     * Both come from the launch intent, under KEY_SIGN_ID and KEY_SUBJECT_CODE.
     */
    private String mSignId, mSubjectCode;
    /**
     * Holds the string the upload presenter returns on success.
     */
    private String mCertificatesUrl;

    /**
     * 三个主要对象
     */
    private AliyunIRecorder mRecorder;

    private AliyunIClipManager mClipManager;

    private OrientationDetector mOrientationDetector;

    /*
     * 录制配置信息
     */
    /**
     * 分辨率模式
     */
    private int mResolutionMode;

    /**
     * 视频质量
     */
    private VideoQuality mVideoQuality = VideoQuality.HD;

    /**
     * 视频编码
     */
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;

    /**
     * 画面比例模式
     */
    private int mRatioMode = 0;

    /**
     * 是否有美颜
     */
    private boolean isBeautyOn = true;

    /**
     * 美颜等级
     */
    private int mBeautyLevel;

    /**
     * 相机前后，默认后置
     */
    private CameraType mCameraType = CameraType.BACK;

    /**
     * 关键帧间隔
     */
    private int mGop;

    /**
     * 曝光补偿比例
     */
    private float mExposureCompensationRatio = 0.5f;

    /**
     * 滤镜列表
     */
    private String[] mFilterList;

    /**
     * 滤镜列表下标
     */
    private int mFilterIndex = 0;

    /**
     * 画面填充的模式
     */
    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;

    /**
     * 缩放
     */
    private float mScaleFactor, mLastScaleFactor;
    /**
     * Only cancelled and cleared in onDestroy.
     */
    private CountDownTimer mReadyTimer;
    /**
     * Set by the first single tap and never reset, so exposure swipes work only after the user has
     * tapped the preview once.
     */
    boolean isExposureShow;
    private TextView mCancleBtn;
    private TextView mTakePhotoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /**
         * 保持屏幕常亮
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_certificates_photo);
        // Either value is null if the launcher did not put the extra; startActivity below always
        // puts both.
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        mSubjectCode = getIntent().getStringExtra(KEY_SUBJECT_CODE);
        // The order matters: getData fills the fields getResolution and initSDK read, initView
        // binds the SurfaceView the recorder draws into, and initSDK reads the orientation
        // detector for the picture rotation.
        initOrientationDetector();
        getData();
        initView();
        initSDK();
    }

    /**
     * Preferred way to open the page, since it puts both extras under the keys onCreate reads.
     */
    public static void startActivity(Activity activity, String signId, String subjectCode) {
        Intent intent = new Intent(activity, CertificatesPhotoActivity.class);
        intent.putExtra(KEY_SIGN_ID, signId);
        intent.putExtra(KEY_SUBJECT_CODE, subjectCode);
        activity.startActivity(intent);
    }


    /**
     * 初始化方向检测
     */
    private void initOrientationDetector() {
        mOrientationDetector = new OrientationDetector(getApplicationContext());
    }

    public static String getVersion() {
        return "3.14.0";
    }

    private void initView() {
        /*
         * mSurfaceView的绑定，使用SurfaceView作为预览界面
         */
        mSurfaceView = findViewById(R.id.aliyun_preview);
        mCancleBtn = findViewById(R.id.cancle_btn);
        mCancleBtn.setOnClickListener(this);
        mTakePhotoTv = findViewById(R.id.take_photo);
        mTakePhotoTv.setOnClickListener(this);
        // 预览上的手势：双指缩放、单击对焦、上下滑动调曝光
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, this);
        // Both detectors are fed from one touch listener; this activity answers for both.
        final GestureDetector gestureDetector = new GestureDetector(this, this);
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to both detectors, so a pinch and a tap or scroll are seen
                // together; the listener returns true whatever the detectors return, so the
                // preview keeps the whole touch sequence.
                scaleGestureDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initSDK() {
        /*
         * 获取AliyunIRecorder实例
         */
        mRecorder = AliyunRecorderCreator.getRecorderInstance(this);
        mRecorder.setDisplayView(mSurfaceView);
        // The frame callbacks do nothing, and onChoosePreviewSize answers null for every list of
        // sizes.
        mRecorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {

            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                return null;
            }

            @Override
            public void openFailed() {

            }
        });

        mRecorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            @Override
            public int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] mtx) {
                // Both texture hooks hand back the id they were given, so the recorder's texture
                // passes through unchanged.
                return textureId;
            }

            @Override
            public int onScaledIdBack(int textureId, int textureWidth, int textureHeight, float[] mtx) {
                return textureId;
            }

            @Override
            public void onTextureDestroyed() {

            }
        });

        /**
         * 获取录制片段管理器
         */
        mClipManager = mRecorder.getClipManager();
        // Durations are in milliseconds: at least 3 s, at most 3000 s per recording.
        mClipManager.setMinDuration(3 * 1000);
        mClipManager.setMaxDuration(3000 * 1000);

        /**
         * 录制配置信息
         */
        int[] resolution = getResolution();
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(resolution[0]);
        mediaInfo.setVideoHeight(resolution[1]);
        mediaInfo.setVideoCodec(mVideoCodec);
        // Fixed quality factor passed to the encoder settings.
        mediaInfo.setCrf(25);
        mRecorder.setMediaInfo(mediaInfo);
        /**
         * 设置换相机  相机类型 前置还是后置
         */
        // 只有一个摄像头时使用后置
        if (mRecorder.getCameraCount() == 1) {
            mCameraType = CameraType.BACK;
        }

        mRecorder.setCamera(mCameraType);
        /**
         * 设置关键帧间隔
         */
        mRecorder.setGop(mGop);
        /**
         *
         * 设置视频质量
         */
        mRecorder.setVideoQuality(mVideoQuality);

        // 设置拍照时的图片旋转角度
        mRecorder.setRotation(getPictureRotation());

        /*
         * 录制信息回调
         */
        mRecorder.setRecordCallback(new RecordCallback() {

            @Override
            public void onComplete(final boolean validClip, final long clipDuration) {
            }

            @Override
            public void onFinish(final String outputPath) {
            }

            @Override
            public void onProgress(final long duration) {
            }

            @Override
            public void onMaxDuration() {
            }

            @Override
            public void onError(int errorCode) {
            }

            /**
             * 准备完成回调
             */
            @Override
            public void onInitReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 应用滤镜
                         */
                        if (mFilterList != null && mFilterList.length > mFilterIndex) {

                            EffectFilter effectFilter = new EffectFilter(mFilterList[mFilterIndex]);
                            mRecorder.applyFilter(effectFilter);
                        }
                        /**
                         * 设置美颜参数
                         */
                        if (isBeautyOn) {
                            // Applies the level again once the recorder is ready, on top of the
                            // call made at the end of initSDK.
                            mRecorder.setBeautyLevel(mBeautyLevel);
                        }
                    }
                });

            }

            @Override
            public void onDrawReady() {
            }

            @Override
            public void onPictureBack(final Bitmap bitmap) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the bitmap through TakePhotoUtils.rotateBitmap with -90 degrees
                        // and then cropBitmap, and the dialog shows that result; the original
                        // bitmap is not shown.
                        Bitmap newBitmap = TakePhotoUtils.rotateBitmap(bitmap, -90f);
                        newBitmap = TakePhotoUtils.cropBitmap(newBitmap);
                        showPhotoConfirmDialog(newBitmap);
                    }
                });

            }

            @Override
            public void onPictureDataBack(final byte[] data) {
            }

        });

        // Filter names and beauty level are optional launch extras; beauty falls back to 80.
        setFilterList(getIntent().getStringArrayExtra("filter_list"));
        mBeautyLevel = getIntent().getIntExtra("beauty_level", 80);
        setBeautyLevel(mBeautyLevel);
        mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);
        /**
         * 非连续对焦模式
         */
        mRecorder.setFocusMode(0);
    }

    // 显示弹窗
    private void showPhotoConfirmDialog(Bitmap bitmap) {
        // Nothing is saved or uploaded unless the user confirms; dismissing the dialog leaves the
        // preview running for another shot.
        PhotoConfirmDialog dialog = new PhotoConfirmDialog(mActivity, new PhotoConfirmDialog.CallBackListener() {
            @Override
            public void confirm() {
                saveLocalPhoto(bitmap);
            }
        });
        dialog.setBitmap(bitmap);
        dialog.showDialog();
    }

    private void saveLocalPhoto(Bitmap bitmap) {
        try {
            String dir = Constants.SDCardConstants.getDir(mActivity.getApplicationContext());
            // The file name is the current time in milliseconds plus a fixed suffix, so two photos
            // saved in the same millisecond would share a path.
            String path = dir + File.separator + System.currentTimeMillis() + "-photo.jpg";
            BitmapUtil.generateFileFromBitmap(bitmap, path, "jpg");
            // From Android Q on, the file is copied into MediaStore on a background thread; older
            // versions ask the media scanner to index the file in place, with no completion
            // callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UriUtils.saveImgToMediaStore(mActivity.getApplicationContext(), path);
                    }
                });

            } else {
                MediaScannerConnection.scanFile(mActivity.getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"},
                        null);
            }
            // The upload starts 100 ms later on the main thread. If writing the file throws
            // IOException, it is logged, a toast says so, and nothing is uploaded.
            mSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImage(path, bitmap);
                }
            }, 100);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "照片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage(String path, Bitmap newBitmap) {
        UploadImagePresenter presenter = new UploadImagePresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                // Stores the returned string, then releases the camera before finishing so the
                // recorder is not left running; onDestroy calls destroy again because mRecorder is
                // not cleared here.
                mCertificatesUrl = bean;
                if (mRecorder != null) {
                    mRecorder.cancelRecording();
                    mRecorder.destroy();
                }
                pageFinsh();
            }

            @Override
            public void error(String msg) {
            }
        });
        // Only the saved file's path is sent; the bitmap argument is not passed on.
        presenter.request(path,1);
    }


    /**
     * 使用SurfaceView预览界面，需要在此处启动预览
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MyGlSurfaceView", "onResume");
        mSurfaceView.setVisibility(View.VISIBLE);
        // Preview starts on every resume and is stopped in onPause, so the two calls stay paired.
        mRecorder.startPreview();
        // The detector is turned on only when the device can report orientation; onStop turns it
        // off.
        if (mOrientationDetector != null && mOrientationDetector.canDetectOrientation()) {
            mOrientationDetector.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is let go while the page is hidden; onResume starts the preview again.
        mRecorder.stopPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mOrientationDetector != null) {
            mOrientationDetector.disable();
        }
    }

    /**
     * 获取传入到SDK的相关参数信息
     */
    private void getData() {
        // Defaults: resolution mode 2 and ratio mode 2, which getResolution turns into 540 by 960.
        mResolutionMode = getIntent().getIntExtra("video_resolution", 2);
        mRatioMode = getIntent().getIntExtra("video_ratio", 2);
        mGop = getIntent().getIntExtra("video_gop", 5);

        mVideoQuality = VideoQuality.SD;
        mVideoCodec = VideoCodecs.H264_HARDWARE;

        // An absent or unreadable extra yields null, which falls back to SCALE.
        mCropMode = (VideoDisplayMode) getIntent().getSerializableExtra("crop_mode");
        if (mCropMode == null) {
            mCropMode = VideoDisplayMode.SCALE;
        }
    }

    /**
     * 设置滤镜列表
     *
     * @param filterList
     */

    public void setFilterList(String[] filterList) {
        mFilterList = filterList;
    }

    /**
     * 设置美颜参数
     */

    public void setBeautyLevel(int level) {
        // With isBeautyOn fixed at true, every call reaches the recorder.
        if (isBeautyOn) {
            mRecorder.setBeautyLevel(level);
        }
    }

    /**
     * 根据模式获取分辨率
     *
     * @return int[]
     */
    private int[] getResolution() {
        int outputWidth = 0, outputHeight = 0;

        // A mode outside 0 to 3 matches no case and leaves the width at 0, so the result is 0 by 0
        // for every ratio mode.
        switch (mResolutionMode) {
            case 0:
                /**
                 * 360P
                 */
                outputWidth = 360;
                break;
            case 1:
                /**
                 * 480P
                 */
                outputWidth = 480;
                break;
            case 2:
                /**
                 * 540P
                 */
                outputWidth = 540;
                break;
            case 3:
                /**
                 * 720p
                 */
                outputWidth = 720;
                break;
        }
        /**
         * 根据录制的比例设置输出高度
         */
        // Heights use integer math: 540 * 16 / 9 = 960, 480 * 16 / 9 = 853 (truncated), and 360 *
        // 4 / 3 = 480. An unknown ratio mode falls back to square.
        switch (mRatioMode) {
            case 0:
                /**
                 * 4:3
                 */
                outputHeight = (outputWidth * 4 / 3);
                break;
            case 1:
                /**
                 * 1:1
                 */
                outputHeight = outputWidth;
                break;
            case 2:
                /**
                 * 16:9
                 */
                outputHeight = (outputWidth * 16 / 9);
                break;
            default:
                outputHeight = outputWidth;
                break;
        }
        return new int[]{outputWidth, outputHeight};
    }

    @Override
    public void onBackPressed() {
        // Back closes the page at once, without the confirm dialog the cancel button shows.
        pageFinsh();
    }

    private void pageFinsh() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecorder != null) {
            mRecorder.destroy();
        }

        if (mOrientationDetector != null) {
            // Clears the listener on the detector so it no longer calls back into this finished
            // page.
            mOrientationDetector.setOrientationChangedListener(null);
        }
        if (mReadyTimer != null) {
            mReadyTimer.cancel();
            mReadyTimer = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the views bound in initView.
        if (v == mCancleBtn) {
            SimpleDialog dialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                @Override
                public void confirm() {
                    pageFinsh();
                }
            });
            dialog.setTitle("确认放弃录制？");
            dialog.showDialog();

        } else if (v == mTakePhotoTv) {
            takePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled result is ignored and the page stays open.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            data.putExtra(RESULT_TYPE, RESULT_TYPE_CROP);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * All four must be granted before a picture is taken.
     */
    String[] permission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final int PERMISSION_REQUEST_CODE = 1001;

    private void takePhoto() {
        // When any permission is missing, only the request is made; the picture is taken on a
        // later tap once everything is granted.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        } else {
            mRecorder.takePicture(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is cancelled, leaves this true, so no
        // toast shows; the request code is not checked.
        boolean isGrantedAll = true;
        //判断是否被允许
        for (int grant : grantResults
        ) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isGrantedAll = false;
                break;
            }
        }

        if (!isGrantedAll) {
            Toast.makeText(this, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scale缩放
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // onScale returns false, so the detector keeps measuring from the gesture start and
        // getScaleFactor is cumulative; subtracting the last value gives the step. Example: begin
        // at 1.0, then 1.2 adds 0.2, then 1.5 adds 0.3, taking mScaleFactor from 0 to 0.5.
        float scaleFactorOffset = detector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor += scaleFactorOffset;
        mLastScaleFactor = detector.getScaleFactor();
        // Zoom is kept in 0 to 1; it starts at 0, the field default, and persists across gestures.
        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }
        if (mScaleFactor > 1) {
            mScaleFactor = 1;
        }

        mRecorder.setZoom(mScaleFactor);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Sets the baseline so the first onScale of each pinch adds only its own change.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 手势事件回调
     */

    @Override
    public boolean onDown(MotionEvent e) {
        // The return value is unused, since the touch listener always returns true.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Arms exposure swipes for all later scrolls.
        isExposureShow = true;
        float lastTouchX = e.getX();
        float lastTouchY = e.getY();

        handleFocus(lastTouchX, lastTouchY);
        return false;
    }

    /**
     * 对焦设置
     *
     * @param x
     * @param y
     */
    private void handleFocus(float x, float y) {
        /**
         * 非连续对焦模式,使用setFocus实现
         */
        mRecorder.setFocus(x / mSurfaceView.getWidth(), y / mSurfaceView.getHeight());
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isExposureShow) {
            handleCompensationRatio(distanceX, distanceY);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 获取拍照时的旋转角度
     */
    private int getPictureRotation() {
        // Device orientation maps to picture rotation: 0–44 and 315–359 give 90, 45–134 give 180,
        // 135–224 give 270, and 225–314 give 0. For a front camera, whose picture is mirrored, a
        // nonzero result becomes 360 - result, so 90 → 270, 270 → 90, and 180 stays 180.
        int result = 90;
        // The detector is created before initSDK calls this, so it is never null here.
        int orientation = mOrientationDetector.getOrientation();
        if (orientation >= 45 && orientation < 135) {
            result = 180;
        }

        if (orientation >= 135 && orientation < 225) {
            result = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            result = 0;
        }
        // The camera type's number is used as the camera id, and only when it is below the
        // device's camera count; otherwise the facing check is skipped and the result stays as set
        // above.
        if (Camera.getNumberOfCameras() > mCameraType.getType()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraType.getType(), info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = result == 0 ? result : 360 - result;
            }
        }
        Log.d("MyOrientationDetector", "generated rotation ..." + result);
        return result;
    }

    /**
     * 处理曝光补偿
     *
     * @param xDistance
     * @param yDistance
     */
    private void handleCompensationRatio(float xDistance, float yDistance) {
        // A scroll that moves more than 20 px sideways in one step is ignored, so only
        // near-vertical swipes change exposure.
        if (Math.abs(xDistance) > 20) {
            return;
        }
        // GestureDetector gives distance as previous minus current, so moving up is positive and
        // raises the ratio. Example: 96 px up on a 1920 px high view adds 0.05, taking the default
        // 0.5 to 0.55.
        mExposureCompensationRatio += yDistance / mSurfaceView.getHeight();
        if (mExposureCompensationRatio > 1) {
            mExposureCompensationRatio = 1;
        }
        // The ratio stays within 0 to 1, like the starting value of 0.5.
        if (mExposureCompensationRatio < 0) {
            mExposureCompensationRatio = 0;
        }

        mRecorder.setExposureCompensationRatio(mExposureCompensationRatio);
    }
}
