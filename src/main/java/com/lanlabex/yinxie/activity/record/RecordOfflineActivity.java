/*
 * Records an offline performance with no manual start. onResume calls checkRecording, so on first
 * open and on each later resume it starts recording when idle and calls next() when a recording is
 * already running. The screen listens on EventBus from onCreate to onDestroy, and a VideoOffline
 * event with action 3 stops recording and tells mRecorder to finish. When recordCompelete is
 * reported, the output path, signId and formatted duration go to OfflineVideoPreActivity and this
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
import com.lanlabex.yinxie.bean.eventbus.VideoOffline;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.utils.TypeUtils;
import com.lanlabex.yinxie.utils.record.FastClickUtil;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordOfflineActivity extends RecordBaseActivity implements View.OnClickListener {

    public static final String KEY_SIGN_ID = "signId";
    public static final String KEY_SUBJECT_CODE = "subjectCode";
    public static final String KEY_CERTIFICATES_URL = "certificatesUrl";
    public static final String KEY_IMAGE_BASE64 = "imageBase64";
    public static final String RESULT_TYPE = "result_type";
    public static final int RESULT_TYPE_CROP = 4001;
    private static final int REQUEST_CROP = 2001;
    private VideoDisplayMode mCropMode = VideoDisplayMode.SCALE;
    private Activity mActivity;
    private TextView mRecordBtn, mReadyBtn, mAngleBtn, mCancleBtn;
    private ImageView mReadyImage, mFaseImage;
    private TextView mReadyTime, mTitleTv;
    /**
     * startRecordForResult puts only the signId extra, so mSubjectCode stays null when the screen
     * is opened through it.
     */
    private String mSignId, mSubjectCode;
    private boolean isMirror;
    private boolean mIsReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
        mActivity = this;
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_offline_record);
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        mSubjectCode = getIntent().getStringExtra(KEY_SUBJECT_CODE);

        // getData fills the inherited recording settings before initSDK runs.
        initOrientationDetector();
        getData();
        initView();
        initSDK();
    }

    /**
     * Passes only signId and opens the screen with startActivity.
     */
    public static void startRecordForResult(Activity activity, String signId) {
        Intent intent = new Intent(activity, RecordOfflineActivity.class);
        intent.putExtra(KEY_SIGN_ID, signId);
        activity.startActivity(intent);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(VideoOffline event) {
        // Other action values are ignored. isRecording is cleared first, so a later
        // checkRecording, such as on the next resume, starts a new recording instead of calling
        // next().
        if (event.getAction() == 3) {
            isRecording = false;
            stopRecording();
            mRecorder.finishRecording();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follows the same isRecording/next() rule as a record click, but without the
        // camera-failure check that onClick does.
        checkRecording();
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
        Intent it = new Intent(mActivity, OfflineVideoPreActivity.class);
        it.putExtra("path", outputPath);
        it.putExtra("signId", mSignId);
        // The duration extra is the clip manager's duration formatted with
        // TimeUtil.dateFormatMSofChinese.
        it.putExtra("duration", TimeUtil.formatData(TimeUtil.dateFormatMSofChinese, mClipManager.getDuration()));
        startActivity(it);
        // finish takes the recorder off the back stack, so Back from the preview does not return
        // here.
        finish();
    }

    private void getData() {
        // Missing extras fall back to resolution 2, ratio 2 and GOP 5; quality and codec are
        // fixed.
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

    @Override
    public void onClick(View v) {
        // Only the cancel and record buttons have branches here; cancel asks for confirmation
        // before calling pageFinsh.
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
            if (isOpenFailed) {
                Toast.makeText(mActivity, R.string.alivc_recorder_camera_permission_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            checkRecording();
        }
    }

    private void setImgAngle() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), TypeUtils.getMusicIconRes(mSubjectCode));
        if (isMirror) {
            mReadyImage.setImageBitmap(bm);
        } else {
            Bitmap modBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
            Canvas canvas = new Canvas(modBm);
            Paint paint = new Paint();
            Matrix matrix = new Matrix();
            matrix.setScale(-1, 1);
            matrix.postTranslate(bm.getWidth(), 0);
            canvas.drawBitmap(bm, matrix, paint);
            mReadyImage.setImageBitmap(modBm);
        }
        isMirror = !isMirror;
    }

    private void checkRecording() {
        if (isRecording) {
            next();
        } else {
            // Repeat starts that come too fast are dropped, and so are failed start checks.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (!checkIfStartRecording()) {
                return;
            }
            // The button text changes before startRecording, and isRecording is set only after it
            // returns, so the next pass calls next().
            mRecordBtn.setText("完成录制");
            startRecording();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
