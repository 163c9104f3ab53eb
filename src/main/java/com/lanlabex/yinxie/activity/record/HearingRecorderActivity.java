/*
 * Runs a camera recording screen on top of RecordBaseActivity that has the user pass a face check
 * before each recording starts. The ready button shows a QR dialog, and confirming it reveals the
 * face-image prompt. A record tap then captures a still picture, which is rotated, cropped and
 * sent as Base64 with mSignId for recognition. Only a successful recognition starts the 10-second
 * countdown and the recording itself. The record button stays disabled until the countdown ends,
 * and the next tap finishes through next(). When the base class reports a finished clip,
 * recordCompelete sends its path and this screen's ids to AliyunVideoPreActivity and closes this
 * screen.
 */
package com.lanlabex.yinxie.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.base.RecordBaseActivity;
import com.lanlabex.yinxie.presenter.FaceRecognitionPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.utils.record.FastClickUtil;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.utils.record.ThreadUtils;
import com.lanlabex.yinxie.view.dialog.QrcodeDialog;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;

public class HearingRecorderActivity extends RecordBaseActivity implements View.OnClickListener {

    /**
     * The same request code MatchRecordActivity uses. It is matched in onActivityResult.
     */
    private static final int REQUEST_CROP = 2001;


    private final String TAG = "AliyunVideoRecorder";

    /**
     * RESULT_TYPE is the extra that carries RESULT_TYPE_CROP in the data passed back when a
     * REQUEST_CROP result arrives.
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String NEED_GALLERY = "need_gallery";
    public static final int RESULT_TYPE_CROP = 4001;

    public static final String KEY_IMAGE_BASE64 = "imageBase64";
    public static final String KEY_SIGN_ID = "signId";
    public static final String KEY_SUBJECT_CODE = "subjectCode";
    public static final String KEY_CERTIFICATES_URL = "certificatesUrl";

    private Activity mActivity;
    private TextView mRecordBtn;
    private TextView mCancleBtn;
    private ImageView mReadyImage;
    private ImageView mFaseImage;
    private TextView mReadyTime;
    private TextView mTitleTv;

    /**
     * getData replaces this from the launching intent's crop_mode extra, and falls back to SCALE
     * when that extra is absent.
     */
    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;

    private CountDownTimer mReadyTimer;

    /**
     * This becomes true only in the countdown's onFinish, and each tick resets it to false. While
     * it is false, a face-check success starts a new countdown.
     */
    private boolean mIsReady = false;

    /**
     * These are copied from the launch extras in onCreate. questionId and isDev are forwarded to
     * the preview screen, and qrCodeUrl only feeds the QR dialog.
     */
    String questionId;
    String isDev;
    String qrCodeUrl;
    /**
     * This is sent with every face-recognition request and forwarded to the preview screen as
     * signId.
     */
    private String mSignId;

    private TextView mReadyBtn;

    /**
     * Packs signId under KEY_SIGN_ID and the other three values under literal keys, which onCreate
     * reads back. It launches with startActivity, not startActivityForResult.
     */
    public static void startRecordForResult(Activity context, final String signId, String questionId, String isDev, String qrCodeUrl) {
        final Intent intent = new Intent(context, HearingRecorderActivity.class);
        intent.putExtra(KEY_SIGN_ID,signId);
        intent.putExtra("questionId", questionId);
        intent.putExtra("isDev", isDev);
        intent.putExtra("qrCodeUrl", qrCodeUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // requestWindowFeature runs before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.listen_record);
        // This only asks for the base class's permission group. takePhoto checks it again before
        // every capture.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        }

        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        questionId = getIntent().getStringExtra("questionId");
        isDev = getIntent().getStringExtra("isDev");
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");

        // getData sets the resolution, ratio, GOP, quality and codec fields, and initView binds
        // mSurfaceView, so both are already done when initSDK runs.
        initOrientationDetector();
        getData();
        initView();
        initSDK();
        setImgAngle();
    }

    private void initView() {
        mSurfaceView = findViewById(R.id.aliyun_preview);
        mRecordBtn = findViewById(R.id.aliyun_record_btn);
        mRecordBtn.setOnClickListener(this);
        mCancleBtn = findViewById(R.id.cancle_btn);
        mCancleBtn.setOnClickListener(this);
        mRecordTimeTxt = findViewById(R.id.aliyun_record_time);
        mReadyImage = findViewById(R.id.ready_image);
        mFaseImage = findViewById(R.id.fase_image);
        mReadyTime = findViewById(R.id.ready_time);
        mTitleTv = findViewById(R.id.title);
        mReadyBtn = findViewById(R.id.ready_btn);
        mReadyBtn.setOnClickListener(this);

        // The title changes as the flow moves on: it becomes the QR prompt, then the
        // face-recognition prompt, then 正在录制.
        mTitleTv.setText("请固定手机拍摄角度");
    }

    private void getData() {
        // Extras can override the defaults of 2, 2 and 5. Quality and codec are fixed to SD and
        // hardware H.264 whatever the caller passes.
        mResolutionMode = getIntent().getIntExtra("video_resolution", 2);
        mRatioMode = getIntent().getIntExtra("video_ratio", 2);
        mGop = getIntent().getIntExtra("video_gop", 5);

        mVideoQuality = VideoQuality.SD;
        mVideoCodec = VideoCodecs.H264_HARDWARE;

        mCropMode = (VideoDisplayMode) getIntent().getSerializableExtra("crop_mode");
        if (mCropMode == null) {
            mCropMode = VideoDisplayMode.SCALE;
        }
    }

    @Override
    public void recordCompelete(String outputPath) {
        // The base implementation handles the clip first. The preview then gets the path,
        // questionId, isDev, signId, empty certificatesUrl and subjectCode, and the clip manager's
        // duration formatted with dateFormatMSofChinese.
        super.recordCompelete(outputPath);
        Intent it = new Intent(mActivity, AliyunVideoPreActivity.class);
        it.putExtra("questionId", questionId);
        it.putExtra("isDev", isDev);
        it.putExtra("path", outputPath);
        it.putExtra("signId", mSignId);
        it.putExtra("certificatesUrl", "");
        it.putExtra("duration", TimeUtil.formatData(TimeUtil.dateFormatMSofChinese, mClipManager.getDuration()));
        it.putExtra("subjectCode", "");
        startActivity(it);
        finish();
    }
    /**
     * Shows a 10-second countdown and keeps the record button disabled until it ends, so a
     * recording started alongside it cannot be finished in its first ten seconds. It also hides
     * the cancel button.
     */
    private void startReadyTime() {
        mRecordBtn.setEnabled(false);
        mReadyTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // Integer division truncates, so 9999 ms left shows 9 and 1500 ms left shows
                    // 1.
                    long second = millisUntilFinished / 1000;
                    mIsReady = false;
                    mReadyTime.setVisibility(View.VISIBLE);
                    mReadyTime.setText(second + "");
                }
            }

            @Override
            public void onFinish() {
                mIsReady = true;
                mRecordBtn.setEnabled(true);
                mReadyTime.setVisibility(View.GONE);
            }
        };
        mReadyTimer.start();
        // This is set after start(), so the label reads 10 until the first tick replaces it.
        mReadyTime.setText("10");
        mReadyTime.setVisibility(View.VISIBLE);
        mCancleBtn.setVisibility(View.GONE);
    }

    private void showQrcode() {
        // With no QR URL the ready button does nothing, and the prompt change in confirm never
        // happens.
        if(TextUtils.isEmpty(qrCodeUrl)){
            return;
        }
        mTitleTv.setText("扫描二维码获取题目");
        // Confirming swaps the ready image for the face image and hides the ready button, so the
        // next step is the record button's face check.
        QrcodeDialog qrcodeDialog = new QrcodeDialog(mActivity, new QrcodeDialog.CallBackListener() {
            @Override
            public void confirm() {
                mFaseImage.setVisibility(View.VISIBLE);
                mReadyImage.setVisibility(View.GONE);
                mTitleTv.setText("请进行人脸识别，获取题目");
                mReadyBtn.setVisibility(View.GONE);
            }
        }, qrCodeUrl);
        qrcodeDialog.showDialog();
    }

    private void takePhoto() {
        // If permissions are missing, this tap only requests them, and the user must tap record
        // again to capture.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
            return;
        }
        // The picture arrives in a callback, and its processing is posted to the UI thread.
        mRecorder.takePicture(true,new OnPictureCallback() {
            @Override
            public void onPicture(final Bitmap bitmap, byte[] bytes) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The picture is rotated by -90 degrees, then cropped, then encoded. The
                        // cropped bitmap is recycled only after encoding, since checkFace needs
                        // just the Base64 string.
                        Bitmap photo = TakePhotoUtils.rotateBitmap(bitmap, -90);
                        photo = TakePhotoUtils.cropBitmap(photo);
                        String base64 = TakePhotoUtils.bitmapToBase64(photo);
                        if (photo != null && !photo.isRecycled()) {
                            photo.recycle();
                        }
                        checkFace(base64);
                    }
                });
            }
        });
    }

    /**
     * Sends the Base64 image and mSignId through FaceRecognitionPresenter. Only the success path
     * moves the flow on, and its view changes are posted to the UI thread.
     */
    private void checkFace(String base64){
        FaceRecognitionPresenter presenter = new FaceRecognitionPresenter(mActivity, new ISimpleCallBackView() {
            @Override
            public void success(final Object bean) {

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "识别成功！");
                        mFaseImage.setVisibility(View.GONE);
                        mTitleTv.setText("正在录制");
                        // A failed camera open stops here, after the success toast and the title
                        // change have already run.
                        if (isOpenFailed) {
                            Toast.makeText(mActivity, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The countdown and the recording start together. The countdown locks the
                        // record button while checkRecording begins recording at once.
                        if (!mIsReady) {
                            startReadyTime();
                        }
                        // This guard keeps a recognition success from reaching next() through
                        // checkRecording while a recording is already running.
                        if (!isRecording) {
                            checkRecording();
                        }
                    }
                });

            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request(base64, mSignId);
    }

    @Override
    public void onClick(View v) {
        // Cancelling always goes through a confirmation dialog, and pageFinsh runs only when the
        // user confirms.
        if (v == mCancleBtn) {
            SimpleDialog simpleDialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                @Override
                public void confirm() {
                    pageFinsh();
                }
            });
            simpleDialog.setTitle("确认放弃录制？");
            simpleDialog.showDialog();
        } else if (v == mRecordBtn) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // While recording, a tap finishes through checkRecording's next(). Otherwise it starts
            // the face check rather than recording directly.
            if (isRecording) {
                checkRecording();
            } else {
                takePhoto();
            }
        } else if (v == mReadyBtn) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            showQrcode();
        }
    }

    private void setImgAngle() {
        Bitmap bm =BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_des);
        mReadyImage.setImageBitmap(bm);
    }

    /**
     * Either finishes the recording through next() or starts one. When starting, the fast-click
     * check or the storage check can abort before any state changes. The label is set before
     * startRecording, and isRecording is set after it.
     */
    private void checkRecording() {
        if (isRecording) {
            next();
        } else {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (!checkIfStartRecording()) {
                return;
            }
            mRecordBtn.setText("完成录制");
            startRecording();
            isRecording = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the activity open and sets no result.
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            data.putExtra(RESULT_TYPE, RESULT_TYPE_CROP);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This class keeps its own mReadyTimer, which the base class does not see.
        if (mReadyTimer != null) {
            mReadyTimer.cancel();
        }
    }

    /**
     * Returns false without a message while the record button is activated. It also returns false,
     * with a toast, when CommonUtil.SDFreeSize reports less than 800000000.
     */
    private boolean checkIfStartRecording() {
        if (mRecordBtn.isActivated()) {
            return false;
        }

        long freeSize = CommonUtil.SDFreeSize();
        if (freeSize < 800000000L) {
            Toast.makeText(this, R.string.alivc_recorder_no_free_memory, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }



}
