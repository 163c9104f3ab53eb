/*
 * Runs a camera recording screen on top of RecordBaseActivity with no face check. Either the ready
 * button or the record button starts a 10-second countdown and the recording at once. A tap after
 * the countdown finishes the recording through next(). A finished clip goes to MatchPreActivity
 * with matchSignId, stageId, trackName, the certificates URL and a formatted duration. The cancel
 * dialog and the back key both go through pageFinsh, which posts a MatchBean with action cancel,
 * stops any recording, deletes recorded parts and closes with RESULT_CANCELED.
 */
package com.lanlabex.yinxie.activity.record;

import android.app.Activity;
import android.content.Intent;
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
import com.lanlabex.yinxie.bean.eventbus.MatchBean;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.utils.record.FastClickUtil;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;

import org.greenrobot.eventbus.EventBus;

public class MatchRecordActivity extends RecordBaseActivity implements View.OnClickListener {
    private static final int REQUEST_CROP = 2001;

    private final String TAG = "AliyunVideoRecorder";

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
    private TextView mReadyTime;
    private TextView mTitleTv;
    private ImageView mFaseImage;
    private TextView mReadyBtn;

    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;

    private boolean mIsReady = false;

    private boolean isMirror = false;

    String matchSignId;
    String stageId;
    String mCertificatesUrl;
    String trackName;

    /**
     * Always sends empty certificatesUrl and imageBase64 extras. onCreate reads certificatesUrl
     * back and passes it to the preview unchanged.
     */
    public static void startRecordForResult(Activity context, String matchSignId, String stageId, String trackName) {
        final Intent intent = new Intent(context, MatchRecordActivity.class);
        intent.putExtra("matchSignId",matchSignId);
        intent.putExtra("stageId",stageId);
        intent.putExtra("certificatesUrl","");
        intent.putExtra("imageBase64","");
        intent.putExtra("trackName",trackName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_match_record);
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        }

        matchSignId = getIntent().getStringExtra("matchSignId");
        stageId = getIntent().getStringExtra("stageId");
        trackName = getIntent().getStringExtra("trackName");
        mCertificatesUrl = getIntent().getStringExtra("certificatesUrl");

        // getData and initView fill the recording fields and mSurfaceView before initSDK runs.
        initOrientationDetector();
        getData();
        initView();
        initSDK();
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

        mTitleTv.setText("请固定手机拍摄角度");
    }

    private void getData() {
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
        // The clip path goes with matchSignId, stageId, trackName and mCertificatesUrl. The
        // duration is the clip manager's total formatted with dateFormatMSofChinese.
        Intent it = new Intent(mActivity, MatchPreActivity.class);
        it.putExtra("matchSignId",matchSignId);
        it.putExtra("stageId", stageId);
        it.putExtra("trackName", trackName);
        it.putExtra("path",outputPath);
        it.putExtra("certificatesUrl",mCertificatesUrl);
        it.putExtra("duration", TimeUtil.formatData(TimeUtil.dateFormatMSofChinese, mClipManager.getDuration()));
        startActivity(it);
        finish();
    }

    /**
     * The back key skips the confirmation dialog that the cancel button shows and cancels at once.
     */
    @Override
    public void onBackPressed() {
        pageFinsh();
    }

    @Override
    public void pageFinsh() {
        // The steps run in order: post the cancel event, stop any active recording, delete every
        // part through the clip manager, then finish with RESULT_CANCELED.
        MatchBean matchBean = new MatchBean();
        matchBean.setAction("cancel");
        EventBus.getDefault().post(matchBean);
        if (isRecording){
            stopRecording();
        }
        // The part deletion is skipped when mRecorder is null.
        if (mRecorder != null) {
            mRecorder.getClipManager().deleteAllPart();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The record button stays disabled until onFinish, and the cancel and ready buttons are
     * hidden. mReadyTimer is the inherited field, since this class declares none.
     */
    private void startReadyTime() {
        mRecordBtn.setEnabled(false);
        mReadyTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // The seconds are truncated, so 9999 ms left shows 9.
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
        mReadyTime.setText("10");
        mReadyTime.setVisibility(View.VISIBLE);
        mCancleBtn.setVisibility(View.GONE);
        mReadyBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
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
            // The record button follows the same start path as the ready button. Once recording, a
            // tap after the countdown reaches next() through checkRecording.
            if (isOpenFailed) {
                Toast.makeText(mActivity, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mIsReady) {
                startReadyTime();
            }
            checkRecording();
        } else if (v == mReadyBtn) {
            // When recording starts, checkRecording overwrites this label with 完成录制. It stays only
            // if the camera open failed or checkIfStartRecording refused.
            mRecordBtn.setText("开始录制");
            // The ready button is hidden after one use, and by any countdown, so this start path
            // runs only once.
            mReadyBtn.setVisibility(View.GONE);
            if (isOpenFailed) {
                Toast.makeText(mActivity, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mIsReady) {
                startReadyTime();
            }
            checkRecording();
        }
    }

    /**
     * Either finishes the recording through next() or starts one. isRecording is set only after
     * startRecording, and the fast-click and storage checks can abort before that.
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
        // Only a successful REQUEST_CROP result is passed on, tagged RESULT_TYPE_CROP.
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            data.putExtra(RESULT_TYPE, RESULT_TYPE_CROP);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Returns false without a message while the record button is activated. It also returns false,
     * with a toast, when CommonUtil.SDFreeSize reports less than 50000000.
     */
    private boolean checkIfStartRecording() {
        if (mRecordBtn.isActivated()) {
            return false;
        }

        long freeSize = CommonUtil.SDFreeSize();
        if (freeSize < 50000000L) {
            Toast.makeText(this, R.string.alivc_recorder_no_free_memory, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
