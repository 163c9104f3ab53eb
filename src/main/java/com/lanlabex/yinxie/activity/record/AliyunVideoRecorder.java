/*
 * Recording screen that verifies the performer's face before recording and then hands the clip to
 * AliyunVideoPreActivity. onCreate reads the intent extras, sets encoder parameters, builds the
 * views, shows the subject dialog, starts the SDK and draws the mirrored instrument guide. A tap
 * on the record button takes a still, rotates it, crops it and encodes it as base64, then sends it
 * with signId to FaceRecognitionPresenter. When recognition succeeds, a 20-second countdown starts
 * and its onFinish calls checkRecording to begin recording. Once recording is under way, the same
 * button calls checkRecording again, which calls next(). mIsReady and the base field isRecording
 * are the shared state that routes each button tap and recognition result.
 */
package com.lanlabex.yinxie.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceView;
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
import com.lanlabex.yinxie.utils.TypeUtils;
import com.lanlabex.yinxie.utils.record.FastClickUtil;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.utils.record.ThreadUtils;
import com.lanlabex.yinxie.view.dialog.QrcodeDialog;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;
import com.lanlabex.yinxie.view.dialog.SubjectDialog;

/**
 * 视频录制activity，隐藏titlebar
 */
public class AliyunVideoRecorder extends RecordBaseActivity implements View.OnClickListener {
    /**
     * 输入参数
     */
    public static final String KEY_CERTIFICATES_URL = "certificatesUrl";
    /**
     * Despite its name, startRecordForResult stores a path under this key; onCreate reads it into
     * mCertificatesPath.
     */
    public final static String KEY_IMAGE_BASE64 = "imageBase64";
    public static final String KEY_SIGN_ID = "signId";
    public static final String KEY_SUBJECT_CODE = "subjectCode";

    /**
     * 返回参数，结果类型
     */
    public final static String RESULT_TYPE = "result_type";
    /**
     * Placed under RESULT_TYPE in onActivityResult when a REQUEST_CROP result comes back OK.
     */
    public final static int RESULT_TYPE_CROP = 4001;

    private final static int REQUEST_CROP = 2001;

    private final String TAG = "AliyunVideoRecorder";
    private TextView mTitleTv, mReadyTime;
    private ImageView mReadyImage, mFaseImage;
    private TextView mRecordBtn;
    private TextView mCancleBtn, mAngleBtn, mReadyBtn;
    String musicTypeId;
    String trackId;
    String isDev;
    /**
     * Refers to this activity and serves as the Context inside the anonymous callbacks.
     */
    private Activity mActivity;
    /**
     * mSubjectCode picks the instrument guide image through TypeUtils and is passed on to the
     * subject dialog and the preview screen.
     */
    private String mSignId, mCertificatesUrl, mCertificatesPath,mSubjectCode;
    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before getData, initView and setImgAngle, because the subject dialog and
        // the guide image both need mSubjectCode. mSurfaceView is assigned in initView, so it is
        // set before initSDK runs.
        super.onCreate(savedInstanceState);
        mActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_aliyun_apsaravideo_svideo_recorder);
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        mSubjectCode = getIntent().getStringExtra(KEY_SUBJECT_CODE);
        mCertificatesUrl = getIntent().getStringExtra(KEY_CERTIFICATES_URL);
        mCertificatesPath = getIntent().getStringExtra(KEY_IMAGE_BASE64);
        musicTypeId = getIntent().getStringExtra("musicTypeId") ;
        trackId = getIntent().getStringExtra("trackId") ;
        isDev = getIntent().getStringExtra("isDev") ;
        initOrientationDetector();
        getData();
        initView();
        initSDK();
        // isMirror starts false, so this first call shows the mirrored guide image.
        setImgAngle();
    }

    /**
     * Packs the eight arguments as extras but starts the screen with plain startActivity, so no
     * result returns to the caller.
     */
    public static void startRecordForResult(Activity activity, String signId,String subjectCode, String
            certificatesUrl, String path,String musicTypeId,String trackId,String isDev) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(KEY_SIGN_ID, signId);
        intent.putExtra(KEY_SUBJECT_CODE, subjectCode);
        intent.putExtra(KEY_CERTIFICATES_URL, certificatesUrl);
        intent.putExtra(KEY_IMAGE_BASE64, path);
        intent.putExtra("trackId", trackId);
        intent.putExtra("musicTypeId", musicTypeId);
        intent.putExtra("isDev", isDev);
        activity.startActivity(intent);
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
        mAngleBtn = findViewById(R.id.angle_btn);
        mAngleBtn.setOnClickListener(this);
        mReadyBtn = findViewById(R.id.ready_btn);
        mReadyBtn.setOnClickListener(this);
        // Sets the starting prompt; the subject dialog opens as soon as the views are wired.
        mTitleTv.setText("请固定手机拍摄角度");
        showSubjectDialog();
    }

    private void showSubjectDialog() {
        // confirm has an empty body, so closing the dialog changes nothing on this screen.
        SubjectDialog subjectDialog = new SubjectDialog(mActivity, new QrcodeDialog.CallBackListener() {
            @Override
            public void confirm() {

            }
        }, mSubjectCode);
        subjectDialog.showDialog();
    }

    /**
     * 从intent中获取录制相关参数
     */
    private void getData() {
        // If the extras are missing, resolution and ratio fall back to 2 and GOP to 5; quality and
        // codec are fixed no matter what the intent holds.
        mResolutionMode = getIntent().getIntExtra("video_resolution", 2);
        mRatioMode = getIntent().getIntExtra("video_ratio", 2);
        mGop = getIntent().getIntExtra("video_gop", 5);
        mVideoQuality = VideoQuality.SD;
        mVideoCodec = VideoCodecs.H264_HARDWARE;
        mCropMode = (VideoDisplayMode) getIntent().getSerializableExtra("crop_mode");
        // A missing or null "crop_mode" extra falls back to SCALE.
        if (mCropMode == null) {
            mCropMode = VideoDisplayMode.SCALE;
        }
    }

    /**
     * 录制完成，跳到视频预览界面
     */
    @Override
    public void recordCompelete(String outputPath) {
        // Forwards only these extras. The duration is mClipManager.getDuration() formatted with
        // TimeUtil, and without questionId the preview screen saves through its videoAdd path.
        Intent it = new Intent(mActivity, AliyunVideoPreActivity.class);
        it.putExtra("isDev",isDev);
        it.putExtra("path", outputPath);
        it.putExtra(KEY_SIGN_ID, mSignId);
        it.putExtra(KEY_CERTIFICATES_URL, mCertificatesUrl);
        it.putExtra("duration", TimeUtil.formatData(TimeUtil.dateFormatMSofChinese, mClipManager.getDuration()));
        it.putExtra(KEY_SUBJECT_CODE, mSubjectCode);
        startActivity(it);
        finish();

    }

    /**
     * Stays false until the countdown finishes. checkFace uses it to choose between starting the
     * countdown and going straight to checkRecording.
     */
    private boolean mIsReady = false;

    private void startReadyTime() {
        // The record button stays disabled until onFinish, which starts the recording.
        mRecordBtn.setEnabled(false);
        // Runs for 20000 ms and ticks every 1000 ms. The label shows whole seconds by integer
        // division; for example, 19500 ms left shows "19".
        mReadyTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive while the activity is finishing are ignored so they do not
                // touch its views.
                if (!isFinishing()) {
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
                // 倒计时结束开始正式录制, unless a fast click or low free space makes
                // checkRecording return early.
                checkRecording();
            }
        };
        mReadyTimer.start();
        // Shows "20" at once, so the label has a value before the first tick.
        mReadyTime.setText("20");
        mReadyTime.setVisibility(View.VISIBLE);
        // The cancel button is hidden from here on, so the countdown and recording cannot be
        // abandoned through it.
        mCancleBtn.setVisibility(View.GONE);
    }

    private void takePhoto() {
        // Without the permission group, this only asks for the permissions and returns; the user
        // must tap again to take the picture.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
            return;
        }
        mRecorder.takePicture(true, new OnPictureCallback() {
            @Override
            public void onPicture(final Bitmap bitmap, byte[] bytes) {
                // The bitmap work and the recognition request are posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //拍照成功处理   转换Bitmap 传递给人脸识别
                        Bitmap rotated = TakePhotoUtils.rotateBitmap(bitmap,-90);
                        // The frame is turned 90 degrees counter-clockwise, then cropped and
                        // encoded. The cropped bitmap is recycled afterwards because only the
                        // base64 string is still needed.
                        Bitmap cropped = TakePhotoUtils.cropBitmap(rotated);
                        String newBase64 = TakePhotoUtils.bitmapToBase64(cropped);
                        if (cropped != null && !cropped.isRecycled()) {
                            cropped.recycle(); // 回收图片所占的内存
                        }
                        checkFace(newBase64);
                    }
                });
            }
        });
    }

    /**
     * On success, switches from the face guide to the instrument guide. If the camera failed to
     * open, it shows the permission tip and stops there. Otherwise, the first success starts the
     * countdown; a later one after the countdown has finished goes straight to checkRecording
     * unless recording is already running.
     */
    private void checkFace(String newBase64) {
        FaceRecognitionPresenter presenter = new FaceRecognitionPresenter(mActivity, new ISimpleCallBackView() {
            @Override
            public void success(Object bean) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity, "识别成功，倒计时结束开始正式录制！");
                        mFaseImage.setVisibility(View.GONE);
                        mReadyImage.setVisibility(View.VISIBLE);
                        mTitleTv.setText("请保持提示框与乐器图案基本保持一致");
                        if (isOpenFailed){
                            Toast.makeText(mActivity,
                                    R.string.alivc_recorder_camera_permission_tip,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!mIsReady) {
                            startReadyTime();
                        } else {
                            if (!isRecording) {
                                checkRecording();
                            }
                        }

                    }
                });
            }

            @Override
            public void error(String msg) {

            }
        });
        // Sends the encoded frame together with signId to the recognition request.
        presenter.request(newBase64, mSignId);
    }

    @Override
    public void onClick(View v) {
        if (mCancleBtn == v) {
            // Cancel asks for confirmation first, and only confirm calls pageFinsh.
            SimpleDialog dialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                @Override
                public void confirm() {
                    pageFinsh();
                }
            });
            dialog.setTitle("确认放弃录制？");
            dialog.showDialog();
        } else if (mRecordBtn == v) {
            // While recording, the button ends the recording through checkRecording; otherwise it
            // starts a face check, and recording only begins after that check succeeds.
            if (isRecording) {
                checkRecording();
            } else {
                takePhoto();

            }
        } else if (mReadyBtn == v) {
            // Switches to the face guide and hides the angle and ready buttons, so the guide can
            // no longer be flipped after this.
            mFaseImage.setVisibility(View.VISIBLE);
            mReadyImage.setVisibility(View.GONE);
            mTitleTv.setText("人脸识别成功后，将于20秒后自动录制");
            mAngleBtn.setVisibility(View.GONE);
            mReadyBtn.setVisibility(View.GONE);
        } else if (mAngleBtn == v) {
            setImgAngle();
        }
    }

    /**
     * When true, the next setImgAngle call shows the original image; when false, it shows the
     * mirrored one. Each call toggles it.
     */
    private boolean isMirror;

    private void setImgAngle() {
        // 获取原始图片
        Bitmap bm = BitmapFactory.decodeResource(getResources(), TypeUtils.getMusicIconRes(mSubjectCode));

        if (isMirror) {
            mReadyImage.setImageBitmap(bm);
        } else {
            // 创建一个与原始图片相同大小的空bitmap并与之关联
            Bitmap modBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());


            Canvas canvas = new Canvas(modBm);
            Paint paint = new Paint();
            Matrix matrix = new Matrix();

            // 设置左右镜像翻转的矩阵，有需要可以设定上下反转
            matrix.setScale(-1, 1);
            matrix.postTranslate(bm.getWidth(), 0);

            // 绘制翻转后的图片
            canvas.drawBitmap(bm, matrix, paint);

            mReadyImage.setImageBitmap(modBm);
        }

        isMirror = !isMirror;
    }

    /**
     * If recording is already running, it calls next(). Otherwise, it starts recording unless a
     * fast click or failed start check blocks it. The label changes and isRecording is set only
     * once those guards pass.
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
        // Only an OK result for REQUEST_CROP is handled; it is tagged with RESULT_TYPE_CROP and
        // returned to this screen's caller before finishing.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            data.putExtra(RESULT_TYPE, RESULT_TYPE_CROP);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 判断录制是否可以开始
     *
     * @return true，可以录制
     */
    private boolean checkIfStartRecording() {
        // An activated record button blocks the start.
        if (mRecordBtn.isActivated()) {
            return false;
        }
        // 检查设备剩余内存，如果小于500M不允许录制
        if (CommonUtil.SDFreeSize() < 500 * 1000 * 1000) {
            Toast.makeText(this, R.string.alivc_recorder_no_free_memory, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
