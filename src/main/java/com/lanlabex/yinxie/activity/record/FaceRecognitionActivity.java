/*
 * Face-check screen that uses the recorder base only to capture a single still from the front
 * camera. A tap on the record button takes the picture, rotates it, crops it and encodes it as
 * base64, then sends it with signId to FaceRecognitionPresenter. On success it returns RESULT_OK
 * carrying the intent it was started with, and finishes. The cancel button leaves through
 * pageFinsh without setting a result here.
 */
package com.lanlabex.yinxie.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.base.RecordBaseActivity;
import com.lanlabex.yinxie.presenter.FaceRecognitionPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.utils.record.ThreadUtils;

/**
 * 人脸识别activity，隐藏titlebar
 */
public class FaceRecognitionActivity extends RecordBaseActivity implements View.OnClickListener {
    /**
     * 输入参数
     */

    public static final String KEY_SIGN_ID = "signId";
    
    private final String TAG = "AliyunVideoRecorder";
    private TextView mRecordBtn;
    private TextView mCancleBtn;
    private Activity mActivity;
    /**
     * Read from the intent in onCreate and sent with each recognition request.
     */
    private String mSignId;
    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mCameraType is set to FRONT after the views exist and just before initSDK, so it is in
        // place when SDK setup runs.
        super.onCreate(savedInstanceState);
        mActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activty_face_recognition);
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        initOrientationDetector();
        getData();
        initView();
        mCameraType = CameraType.FRONT;
        initSDK();
    }


    private void initView() {
        mSurfaceView = findViewById(R.id.aliyun_preview);
        mRecordBtn = findViewById(R.id.aliyun_record_btn);
        mRecordBtn.setOnClickListener(this);
        mCancleBtn = findViewById(R.id.cancle_btn);
        mCancleBtn.setOnClickListener(this);
    }

    /**
     * 从intent中获取录制相关参数
     */
    private void getData() {
        // Same defaults as the recording screen: resolution and ratio 2 and GOP 5 when the extras
        // are absent, and fixed SD quality with hardware H.264.
        mResolutionMode = getIntent().getIntExtra("video_resolution", 2);
        mRatioMode = getIntent().getIntExtra("video_ratio", 2);
        mGop = getIntent().getIntExtra("video_gop", 5);
        mVideoQuality = VideoQuality.SD;
        mVideoCodec = VideoCodecs.H264_HARDWARE;
        mCropMode = (VideoDisplayMode) getIntent().getSerializableExtra("crop_mode");
        // A missing "crop_mode" extra falls back to SCALE.
        if (mCropMode == null) {
            mCropMode = VideoDisplayMode.SCALE;
        }
    }

    private void takePhoto() {
        // Missing permissions lead only to a permission request; the user has to tap again
        // afterwards.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
            return;
        }
        mRecorder.takePicture(true, new OnPictureCallback() {
            @Override
            public void onPicture(final Bitmap bitmap, byte[] bytes) {
                    //拍照成功处理   转换Bitmap 传递给人脸识别
                Bitmap rotated = TakePhotoUtils.rotateBitmap(bitmap,-90);
                Bitmap cropped = TakePhotoUtils.cropBitmap(rotated);
                String newBase64 = TakePhotoUtils.bitmapToBase64(cropped);
                if (cropped != null && !cropped.isRecycled()) {
                    cropped.recycle(); // 回收图片所占的内存
                }
                checkFace(newBase64);
            }
        });
    }

    private void checkFace(String newBase64) {
        FaceRecognitionPresenter presenter = new FaceRecognitionPresenter(mActivity, new ISimpleCallBackView() {
            @Override
            public void success(Object bean) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "识别成功！");
                        // The activity's own starting intent, still holding signId, is sent back
                        // as the result data.
                        Intent it = getIntent();
                        setResult(RESULT_OK,it);
                        finish();
                    }
                });
            }

            @Override
            public void error(String msg) {

            }
        });
        // Each call builds a new presenter and sends the frame with signId.
        presenter.request(newBase64, mSignId);
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves at once, with no confirmation dialog as on the recording screen; each tap
        // on the record button starts a new capture.
        if (mCancleBtn == v) {
            pageFinsh();
        } else if (mRecordBtn == v) {
                takePhoto();
        }
    }
}
