/*
 * Runs a guided recording. The user fixes the phone angle and lines the camera up with an
 * instrument outline that can be mirrored. The ready button then starts recording together with a
 * 20-second countdown that keeps the record button disabled, and a later record click with
 * recording underway calls next(). onCreate reads the launch extras, then calls
 * initOrientationDetector, getData, initView, initSDK and setImgAngle in that order. When
 * recordCompelete is reported, the extras and output path go to AliyunVideoPreActivity and this
 * screen closes.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.base.RecordBaseActivity;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.utils.TypeUtils;
import com.lanlabex.yinxie.utils.record.FastClickUtil;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;

public class RecordNoFaceActivity extends RecordBaseActivity implements View.OnClickListener {

    public static final String KEY_SIGN_ID = "signId";
    public static final String KEY_SUBJECT_CODE = "subjectCode";
    public static final String KEY_CERTIFICATES_URL = "certificatesUrl";
    public static final String NEED_GALLERY = "need_gallery";
    public static final String KEY_IMAGE_BASE64 = "imageBase64";
    public static final String RESULT_TYPE = "result_type";
    public static final int RESULT_TYPE_CROP = 4001;
    private static final int REQUEST_CROP = 2001;
    private final String TAG = "AliyunVideoRecorder";
    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;
    private Activity mActivity;
    private TextView mRecordBtn, mReadyBtn, mAngleBtn, mCancleBtn;
    private ImageView mReadyImage, mFaseImage;
    private TextView mReadyTime, mTitleTv;
    private String mSignId, mSubjectCode, mCertificatesUrl, mCertificatesPath;
    /**
     * Toggled by every setImgAngle call; while false, the next call draws the flipped outline.
     */
    private boolean isMirror;
    /**
     * Set only by the countdown: false on each tick and true when it ends. While it is false, a
     * record or ready click starts a new countdown.
     */
    private boolean mIsReady = false;
    /**
     * Read from the launch intent and passed to the preview screen unchanged.
     */
    String musicTypeId, trackId,isDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_aliyun_apsaravideo_svideo_recorder);
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        mSubjectCode = getIntent().getStringExtra(KEY_SUBJECT_CODE);
        mCertificatesUrl = getIntent().getStringExtra(KEY_CERTIFICATES_URL);
        // The image-base64 key carries the certificates path given to startRecordForResult.
        mCertificatesPath = getIntent().getStringExtra(KEY_IMAGE_BASE64);
        musicTypeId = getIntent().getStringExtra("musicTypeId");
        trackId = getIntent().getStringExtra("trackId");
        isDev = getIntent().getStringExtra("isDev");

        // getData fills the inherited resolution, ratio, GOP, quality and codec fields before
        // initSDK runs. setImgAngle comes after initView has found mReadyImage, and because
        // isMirror starts false it shows the flipped outline first.
        initOrientationDetector();
        getData();
        initView();
        initSDK();
        setImgAngle();
    }

    /**
     * Packs every argument under the keys onCreate reads back and opens the screen with
     * startActivity.
     */
    public static void startRecordForResult(Activity activity, String signId, String subjectCode, String certificatesUrl, String certificatesPath,
                                            String musicTypeId, String trackId,String isDev) {
        Intent intent = new Intent(activity, RecordNoFaceActivity.class);
        intent.putExtra(KEY_SIGN_ID, signId);
        intent.putExtra(KEY_SUBJECT_CODE, subjectCode);
        intent.putExtra(KEY_CERTIFICATES_URL, certificatesUrl);
        intent.putExtra(KEY_IMAGE_BASE64, certificatesPath);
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
        mTitleTv.setText("请固定手机拍摄角度");
    }

    @Override
    public void recordCompelete(String outputPath) {
        super.recordCompelete(outputPath);
        Intent it = new Intent(mActivity, AliyunVideoPreActivity.class);
        it.putExtra("musicTypeId", musicTypeId);
        it.putExtra("trackId", trackId);
        it.putExtra("isDev", isDev);
        it.putExtra("path", outputPath);
        it.putExtra("signId", mSignId);
        it.putExtra("certificatesUrl", mCertificatesUrl);
        // The duration extra is the clip manager's duration formatted with
        // TimeUtil.dateFormatMSofChinese.
        it.putExtra("duration", TimeUtil.formatData(TimeUtil.dateFormatMSofChinese, mClipManager.getDuration()));
        it.putExtra("subjectCode", mSubjectCode);
        startActivity(it);
        // finish takes the recorder off the back stack, so Back from the preview does not return
        // here.
        finish();
    }

    private void getData() {
        // Missing extras fall back to resolution 2, ratio 2 and GOP 5; quality and codec are fixed
        // whatever the intent holds.
        mResolutionMode = getIntent().getIntExtra("video_resolution", 2);
        mRatioMode = getIntent().getIntExtra("video_ratio", 2);
        mGop = getIntent().getIntExtra("video_gop", 5);
        mVideoQuality = VideoQuality.SD;
        mVideoCodec = VideoCodecs.H264_HARDWARE;
        mCropMode = (VideoDisplayMode) getIntent().getSerializableExtra("crop_mode");
        // getSerializableExtra returns null when no crop_mode extra was passed, so SCALE is put
        // back.
        if (null == mCropMode) {
            mCropMode = VideoDisplayMode.SCALE;
        }
    }

    /**
     * Disables the record button and counts down 20 seconds in one-second steps. It also hides the
     * cancel and ready buttons, and nothing in this class shows them again.
     */
    private void startReadyTime() {
        mRecordBtn.setEnabled(false);
        mReadyTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the activity starts finishing leave the views alone.
                if (!isFinishing()) {
                    // Integer division truncates, so 19,600 ms left shows as 19.
                    long time = millisUntilFinished / 1000;
                    mIsReady = false;
                    mReadyTime.setVisibility(View.VISIBLE);
                    mReadyTime.setText(time + "");
                }
            }

            @Override
            public void onFinish() {
                // Only here does the record button become usable again, so no click on it can
                // reach next() before the countdown ends.
                mIsReady = true;
                mRecordBtn.setEnabled(true);
                mReadyTime.setVisibility(View.GONE);
            }
        };
        mReadyTimer.start();
        mReadyTime.setText("20");
        mReadyTime.setVisibility(View.VISIBLE);
        mCancleBtn.setVisibility(View.GONE);
        mReadyBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mCancleBtn) {
            // Cancel asks for confirmation and calls pageFinsh only on confirm.
            SimpleDialog simpleDialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                @Override
                public void confirm() {
                    pageFinsh();
                }
            });
            simpleDialog.setTitle("确认放弃录制？");
            simpleDialog.showDialog();
        } else if (v == mRecordBtn) {
            if (isOpenFailed) {
                Toast.makeText(mActivity, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // Once mIsReady is true the countdown is not restarted, and checkRecording with
            // recording underway calls next().
            if (!mIsReady) {
                startReadyTime();
            }
            checkRecording();
        } else if (v == mReadyBtn) {
            // The prompt is updated and the angle and ready buttons are hidden before the camera
            // check, so they stay hidden even when that check returns early.
            mRecordBtn.setText("开始录制");
            mTitleTv.setText("请保持提示框与乐器图案基本保持一致");
            mAngleBtn.setVisibility(View.GONE);
            mReadyBtn.setVisibility(View.GONE);
            if (isOpenFailed) {
                Toast.makeText(mActivity, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // Starts the countdown, and checkRecording then begins recording at once, so the
            // countdown runs during the recording rather than before it.
            if (!mIsReady) {
                startReadyTime();
            }
            checkRecording();
        } else if (v == mAngleBtn) {
            setImgAngle();
        }
    }

    private void setImgAngle() {
        // The outline is decoded fresh from the resource for mSubjectCode on each call.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), TypeUtils.getMusicIconRes(mSubjectCode));
        if (isMirror) {
            mReadyImage.setImageBitmap(bm);
        } else {
            Bitmap modBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
            Canvas canvas = new Canvas(modBm);
            Paint paint = new Paint();
            Matrix matrix = new Matrix();
            // Scale -1 flips the image around x = 0, and translating by the width moves it back
            // into view; for a 100-pixel-wide icon, a pixel at x 10 lands at x 90.
            matrix.setScale(-1, 1);
            matrix.postTranslate(bm.getWidth(), 0);
            canvas.drawBitmap(bm, matrix, paint);
            mReadyImage.setImageBitmap(modBm);
        }
        isMirror = !isMirror;
    }

    private void checkRecording() {
        // A click while recording hands over to next(). Otherwise repeat clicks that come too fast
        // and failed start checks are dropped.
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
            // isRecording is set after startRecording returns, so the next pass through here calls
            // next().
            isRecording = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful REQUEST_CROP result is handled: its data is tagged with
        // RESULT_TYPE_CROP and returned as this activity's result before it closes.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            data.putExtra(RESULT_TYPE, RESULT_TYPE_CROP);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 检查是否可以开始录制
     */
    private boolean checkIfStartRecording() {
        // An activated record button blocks a new start.
        if (mRecordBtn.isActivated()) {
            return false;
        }
        // Refuses to start when CommonUtil.SDFreeSize() reports less than 50,000,000, and shows
        // the no-free-memory toast.
        if (CommonUtil.SDFreeSize() < 50 * 1000 * 1000) {
            Toast.makeText(this, R.string.alivc_recorder_no_free_memory, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


}
