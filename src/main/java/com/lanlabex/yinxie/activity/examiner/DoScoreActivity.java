/*
 * Shows an examinee's performance video and details so an examiner can grade it in twelve
 * categories and submit the grades. initView reads the examinee from the intent and starts a
 * three-minute lock on the submit button. initData loads the details, which fill the info views,
 * restore any earlier scores and then start the player by fetching a play credential. A submit
 * click validates the ScoringView values, copies them into the mParam fields and opens a
 * confirmation popup, whose callback sends those same fields to the server. Lifecycle callbacks
 * pause, resume and release the player and timer.
 */
package com.lanlabex.yinxie.activity.examiner;

import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.DoScoreResultBean;
import com.lanlabex.yinxie.bean.ExamineeInfoBean;
import com.lanlabex.yinxie.bean.VideoDetailsBean;
import com.lanlabex.yinxie.presenter.DoScorePresenter;
import com.lanlabex.yinxie.presenter.GetAuthPresenter;
import com.lanlabex.yinxie.presenter.VideoDetailsDoScorePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.FixedToastUtils;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.StatusBarCompat;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.player.AliyunVodPlayerView;
import com.lanlabex.yinxie.view.pop.DoScoreConfirmPopWindow;
import com.lanlabex.yinxie.view.score.ScoringView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 评委评分
 */
public class DoScoreActivity extends BaseActivity {

    public static final String TAG = "DoScoreActivity";

    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;//视频播放

    @BindView(R.id.head_iv)
    CustomRoundImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.local_city_tv)
    TextView mLocalCityTv;
    @BindView(R.id.subject_tv)
    TextView mSubjectTv;
    @BindView(R.id.identity_no_tv)
    TextView mIdentityNOTv;
    @BindView(R.id.test_site_tv)
    TextView mTestSiteTv;

    @BindView(R.id.scoring_view)
    ScoringView mScoring;
    @BindView(R.id.input_et)
    EditText mInputEt;//评语
    /**
     * The twelve values sent by submitScore. They are written only by setDoScoreResult after every
     * check passes, so they stay "" until the first valid submit click. A later click that fails a
     * check leaves the previous values in place.
     */
    private String mParamBasicTechnologyScore = "";
    private String mParamProficiencyScore = "";
    private String mParamContinuityScore = "";
    private String mParamCompletenessScore = "";
    private String mParamAccuracyScore = "";
    private String mParamMelodyScore = "";
    private String mParamRhythmScore = "";
    private String mParamSpeedScore = "";
    private String mParamIntonationScore = "";
    private String mParamExpressivenessScore = "";
    private String mParamCompleteScore = "";//完成规定内容
    private String mParamFinalResultScore = "";

    @BindView(R.id.submit)
    TextView submitT;//提交

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    private DoScoreConfirmPopWindow mPopWindow;
    private ExamineeInfoBean mBean;
    /**
     * Filled from the details response and used as the vid when requesting the play credential and
     * building VidAuth.
     */
    private String mVideoId = "";//阿里云视频id
    /**
     * Taken from the intent bean; it identifies the examinee's entry in both the details request
     * and the score submission.
     */
    private String mListId = "";//视频列表id
    private String mVideoCover = "";//视频封面
    private String mHeadPic = "";//考生头像

    /**
     * Intent extra key; the caller must put a Serializable ExamineeInfoBean under it.
     */
    public static final String KEY_EXAMINEE_INFO_BEAN = "ExamineeInfoBean";

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this applies window settings as side effects. ADJUST_PAN
        // shifts the window so the comment field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarCompat.compat(this, UiUtils.getColor(R.color.blue));
        return R.layout.activity_do_score;
    }

    private void getIntentMsg() {
        // The extra is required: if it is absent mBean is null and the next line throws a
        // NullPointerException.
        mBean = (ExamineeInfoBean) getIntent().getSerializableExtra(KEY_EXAMINEE_INFO_BEAN);
        mListId = mBean.getVideoListId();
    }

    /**
     * 点击提交评分准备倒计时器
     */
    CountDownTimer mReadyTimer;

    @Override
    public void initView() {
        // Must run before anything reads mBean or mListId, which the details request, the popup
        // and the submission all depend on.
        getIntentMsg();
        setTitle(UiUtils.getString(R.string.title_video_details));
        startReadyTime();
    }

    //开启提交按钮倒计时，结束前不可提交
    private void startReadyTime() {
        // The button starts disabled and is enabled only in onFinish, so no score can be submitted
        // during the first three minutes.
        submitT.setEnabled(false);
        // 3 * 60 * 1000 = 180000 ms in total, ticking every 1000 ms.
        mReadyTimer = new CountDownTimer(3 * 60 * 1000L, 1000L) {
            @Override
            public void onTick(long time) {
                if (!isFinishing()) {
                    // Integer division drops the milliseconds; a remaining time of 179400 ms is
                    // shown as 179.
                    long seconds = time / 1000L;
                    submitT.setText("确认提交(" + seconds + ")");
                }
            }

            @Override
            public void onFinish() {
                //计时结束时可提交
                submitT.setEnabled(true);
                submitT.setText("确认提交");
            }
        };
        mReadyTimer.start();
    }

    @Override
    public void initData() {
        requestDetailsInfo();
    }

    //打分视频及信息
    public void requestDetailsInfo() {
        // On error nothing is shown, and because the player is set up only from setExamineeInfo,
        // the video is not loaded either.
        VideoDetailsDoScorePresenter presenter = new VideoDetailsDoScorePresenter(new ISimpleCallBackView<VideoDetailsBean>() {
            @Override
            public void success(VideoDetailsBean bean) {
                if (bean != null) {
                    setExamineeInfo(bean);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request(mActivity, mListId);
    }

    /**
     * Runs on a successful details response. It fills the info views, restores earlier scores and
     * comment, and starts the player setup as its last step.
     */
    private void setExamineeInfo(VideoDetailsBean bean) {
        mSexTv.setText(bean.getSex());
        mLocalCityTv.setText(bean.getCityName());
        mSubjectTv.setText(bean.getSubjectName());
        mIdentityNOTv.setText(bean.getCardCode());
        mTestSiteTv.setText(bean.getPlaceName());
        mNameTv.setText(bean.getName());
        //加载考生头像
        mVideoId = bean.getVideoId();
        mHeadPic = bean.getAvatarPic();
        mVideoCover = bean.getCover();

        // An empty avatar or cover URL leaves the view unchanged.
        if (!TextUtils.isEmpty(mHeadPic)) {
            ImageLoadUtils.loadImage(mActivity, mHeadIv, mHeadPic);
        }

        if (!TextUtils.isEmpty(mVideoCover)) {
            mAliyunVodPlayerView.setCoverUri(mVideoCover);
        }

        //设置评分回显状态（因为打可能已经打过分）
        String lastBasicTechnologyScore = "" + bean.getBasicTechnology();
        String lastProficiencyScore = "" + bean.getProficiency();
        String lastContinuityScore = "" + bean.getContinuity();
        String lastCompletenessScore = "" + bean.getCompleteness();
        String lastAccuracyScore = "" + bean.getAccuracy();
        String lastMelodyScore = "" + bean.getMelody();
        String lastRhythmScore = "" + bean.getRhythm();
        String lastSpeedScore = "" + bean.getSpeed();
        String lastIntonationScore = "" + bean.getIntonation();
        String lastExpressivenessScore = "" + bean.getExpressiveness();
        String lastCompleteScore = "" + bean.getComplete();
        String lastFinalScore = "" + bean.getAchievement();

        //评语
        if (!TextUtils.isEmpty(bean.getDes())) {
            mInputEt.setText(bean.getDes());
        }
        // Earlier scores are restored only when the response carries a non-empty isScored value,
        // which is handed to ScoringView along with the twelve strings.
        if (!TextUtils.isEmpty(bean.getIsScored())) {
            //获取是否已打分
            LogUtils.e("getIsScored--", bean.getIsScored() + "");
            if (Integer.valueOf(bean.getAchievement())!= null) {
               mScoring.setLastScoreDataView(bean.getIsScored(), lastBasicTechnologyScore, lastProficiencyScore, lastContinuityScore, lastCompletenessScore, lastAccuracyScore
                        , lastMelodyScore, lastRhythmScore, lastSpeedScore, lastIntonationScore, lastExpressivenessScore, lastCompleteScore, lastFinalScore);
            }
        }
        if (!TextUtils.isEmpty(bean.getDes())) {
            mInputEt.setText(bean.getDes());//评语
        }
        initAliyunPlayerView();
    }

    /**
     * 初始化播放器
     */
    private void initAliyunPlayerView() {
        //打开防止息屏
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置是否开启缓存
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60, 300L);
        //设置皮肤
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        //设置视频自动播放（进入播放页面后）
        mAliyunVodPlayerView.setAutoPlay(true);
        //准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        //开启Native日志
        mAliyunVodPlayerView.enableNativeLog();
        //开始获取阿里云播放凭证
        getAuth(mVideoId);
    }

    //从服务器获取阿里云视频播放凭证
    private void getAuth(final String vid) {
        // The credential is fetched separately for each video id. On success it is combined with
        // the region and vid, and setAuthInfo hands the source to the player. On error only a
        // toast is shown.
        GetAuthPresenter presenter = new GetAuthPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                //设置视频播放凭证
                VidAuth vidAuth = new VidAuth();
                //阿里云播放地区
                vidAuth.setRegion("cn-shanghai");
                //从服务器获取的播放凭证字符串
                vidAuth.setPlayAuth(bean);
                //视频id
                vidAuth.setVid(vid);
                //给视频播放器设置权限
                mAliyunVodPlayerView.setAuthInfo(vidAuth);
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
        presenter.request(vid);
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            setDoScoreResult();
        }
    }

    /**
     * Every getScoring call returns an array. Each category reads its own slot, index 0 for basic
     * technology through index 11 for the final result. In a slot, "0" means not yet scored and
     * blocks submission, and "4" is sent and shown as "0". Checks run in category order, and the
     * first unscored one shows its toast and returns before any mParam field changes.
     */
    private void setDoScoreResult() {
        //12项类别
        String[] basicTechnologyScore = mScoring.getScoring();//基本技术
        String[] proficiencyScore = mScoring.getScoring();//熟练程度
        String[] continuityScore = mScoring.getScoring();//连贯性
        String[] completenessScore = mScoring.getScoring();//完整性
        String[] accuracyScore = mScoring.getScoring();//读谱准确性
        String[] melodyScore = mScoring.getScoring();//旋律准确性
        String[] rhythmScore = mScoring.getScoring();//节奏
        String[] speedScore = mScoring.getScoring();//速度
        String[] intonationScore = mScoring.getScoring();//音准（弦乐、管乐、声乐）
        String[] expressivenessScore = mScoring.getScoring();//音乐表现力
        String[] completeScore = mScoring.getScoring();//完成规定内容
        String[] finalResultScore = mScoring.getScoring();//最终成绩

        // The comment may be empty unless the final result slot holds "4".
        String des = mInputEt.getText().toString();

        //项目均不能为0，即不能空
        if (basicTechnologyScore[0].equals("0")) {
            showToast("请打分基本技术");
            return;
        }
        if (proficiencyScore[1].equals("0")) {
            showToast("请打分熟练程度");
            return;
        }
        if (continuityScore[2].equals("0")) {
            showToast("请打连续性");
            return;
        }
        if (completenessScore[3].equals("0")) {
            showToast("请打分完整性");
            return;
        }
        if (accuracyScore[4].equals("0")) {
            showToast("请打分读谱准确性");
            return;
        }
        if (melodyScore[5].equals("0")) {
            showToast("请打分旋律准确性");
            return;
        }
        if (rhythmScore[6].equals("0")) {
            showToast("请打分节奏");
            return;
        }
        if (speedScore[7].equals("0")) {
            showToast("请打分节速度");
            return;
        }
        if (intonationScore[8].equals("0")) {
            showToast("请打分音准（弦乐、管乐、声乐）");
            return;
        }
        if (expressivenessScore[9].equals("0")) {
            showToast("请打分音乐表现力");
            return;
        }
        if (completeScore[10].equals("0")) {
            showToast("请打分完成规定内容");
            return;
        }
        if (finalResultScore[11].equals("0")) {
            showToast("请打分最终成绩");
            return;
        }
        // Example: with the final result slot at "4" and an empty comment, this returns with a
        // toast. With the slot at "3" the empty comment is allowed.
        if (TextUtils.isEmpty(des) && finalResultScore[11].equals("4")) {
            showToast("请输入评语");
            return;
        }

        //得到传到后台的参数值
        String showBasicTechnologyScore;
        if (basicTechnologyScore[0].equals("4")) {
            mParamBasicTechnologyScore = "0";
            showBasicTechnologyScore = mParamBasicTechnologyScore;
        } else {
            mParamBasicTechnologyScore = basicTechnologyScore[0];
            showBasicTechnologyScore = mParamBasicTechnologyScore;
        }
        String showProficiencyScore;
        if (proficiencyScore[1].equals("4")) {
            mParamProficiencyScore = "0";
            showProficiencyScore = mParamProficiencyScore;
        } else {
            mParamProficiencyScore = proficiencyScore[1];
            showProficiencyScore = mParamProficiencyScore;
        }
        String showContinuityScore;
        if (continuityScore[2].equals("4")) {
            mParamContinuityScore = "0";
            showContinuityScore = mParamContinuityScore;
        } else {
            mParamContinuityScore = continuityScore[2];
            showContinuityScore = mParamContinuityScore;
        }
        String showCompletenessScore;
        if (completenessScore[3].equals("4")) {
            mParamCompletenessScore = "0";
            showCompletenessScore = mParamCompletenessScore;
        } else {
            mParamCompletenessScore = completenessScore[3];
            showCompletenessScore = mParamCompletenessScore;
        }
        String showAccuracyScore;
        if (accuracyScore[4].equals("4")) {
            mParamAccuracyScore = "0";
            showAccuracyScore = mParamAccuracyScore;
        } else {
            mParamAccuracyScore = accuracyScore[4];
            showAccuracyScore = mParamAccuracyScore;
        }
        String showMelodyScore;
        if (melodyScore[5].equals("4")) {
            mParamMelodyScore = "0";
            showMelodyScore = mParamMelodyScore;
        } else {
            mParamMelodyScore = melodyScore[5];
            showMelodyScore = mParamMelodyScore;
        }
        String showRhythmScore;
        if (rhythmScore[6].equals("4")) {
            mParamRhythmScore = "0";
            showRhythmScore = mParamRhythmScore;
        } else {
            mParamRhythmScore = rhythmScore[6];
            showRhythmScore = mParamRhythmScore;
        }
        String showSpeedScore;
        if (speedScore[7].equals("4")) {
            mParamSpeedScore = "0";
            showSpeedScore = mParamSpeedScore;
        } else {
            mParamSpeedScore = speedScore[7];
            showSpeedScore = mParamSpeedScore;
        }
        String showIntonationScore;
        if (intonationScore[8].equals("4")) {
            mParamIntonationScore = "0";
            showIntonationScore = mParamIntonationScore;
        } else {
            mParamIntonationScore = intonationScore[8];
            showIntonationScore = mParamIntonationScore;
        }
        String showExpressivenessScore;
        if (expressivenessScore[9].equals("4")) {
            mParamExpressivenessScore = "0";
            showExpressivenessScore = mParamExpressivenessScore;
        } else {
            mParamExpressivenessScore = expressivenessScore[9];
            showExpressivenessScore = mParamExpressivenessScore;
        }
        String showCompleteScore;
        if (completeScore[10].equals("4")) {
            mParamCompleteScore = "0";
            showCompleteScore = mParamCompleteScore;
        } else {
            mParamCompleteScore = completeScore[10];
            showCompleteScore = mParamCompleteScore;
        }
        String showFinalResultScore;
        if (finalResultScore[11].equals("4")) {
            mParamFinalResultScore = "0";
            showFinalResultScore = mParamFinalResultScore;
        } else {
            mParamFinalResultScore = finalResultScore[11];
            showFinalResultScore = mParamFinalResultScore;
        }
        //展示打分还有的提交评分弹窗信息
        showSubmitScorePop(showBasicTechnologyScore, showProficiencyScore, showContinuityScore, showCompletenessScore, showAccuracyScore
                , showMelodyScore, showRhythmScore, showSpeedScore, showIntonationScore, showExpressivenessScore, showCompleteScore, showFinalResultScore, des);
    }

    /**
     * Builds the summary shown in the confirmation popup. The examinee name comes from the intent
     * bean, not from the details response.
     */
    private void showSubmitScorePop(String mBasicTechnologyScore, String mProficiencyScore, String mContinuityScore, String mCompletenessScore,
                                    String mAccuracyScore, String mMelodyScore, String mRhythmScore, String mSpeedScore, String mIntonationScore,
                                    String mExpressivenessScore, String mCompleteScore, String mFinalResultScore, String mDes) {
        DoScoreResultBean resultBean = new DoScoreResultBean();
        resultBean.setExamineeName(mBean.getName());
        resultBean.setBaseTechnologyScoreValue(mBasicTechnologyScore);
        resultBean.setProficiencyScoreValue(mProficiencyScore);
        resultBean.setContinuityScoreValue(mContinuityScore);
        resultBean.setCompletenessScoreValue(mCompletenessScore);
        resultBean.setAccuracyScoreValue(mAccuracyScore);
        resultBean.setMelodyScoreValue(mMelodyScore);
        resultBean.setRhythmScoreValue(mRhythmScore);
        resultBean.setSpeedScoreValue(mSpeedScore);
        resultBean.setIntonationScoreValue(mIntonationScore);
        resultBean.setExpressivenessScoreValue(mExpressivenessScore);
        resultBean.setCompleteScoreValue(mCompleteScore);
        resultBean.setFinalResultsValue(mFinalResultScore);
        resultBean.setEvaluationDes(mDes);

        // The popup and its callback are created once and reused; later clicks only replace its
        // data, so the callback is never registered twice.
        if (mPopWindow == null) {
            mPopWindow = new DoScoreConfirmPopWindow(mActivity);
            //设置点击提交评分按钮
            mPopWindow.setCallBack(new DoScoreConfirmPopWindow.ICallBack() {
                @Override
                public void onClick(DoScoreResultBean bean) {
                    // Only the comment comes back from the popup bean. The twelve scores are read
                    // from the mParam fields, which hold the values set by the same
                    // setDoScoreResult call that opened this popup.
                    submitScore(bean.getEvaluationDes());
                }
            });
        }
        mPopWindow.setData(resultBean);
        mPopWindow.show();
    }

    /**
     * Sends the list id, the twelve mParam values and the comment. Because mParam fields are set
     * only by setDoScoreResult, this must not be called except through the popup that method
     * opens.
     */
    private void submitScore(String mDes) {
        LogUtils.e("参数-视频id ", mListId);
        LogUtils.e("参数-基本技术 ", mParamBasicTechnologyScore);
        LogUtils.e("参数-熟练程度 ", mParamProficiencyScore);
        LogUtils.e("参数-连续性 ", mParamContinuityScore);
        LogUtils.e("参数-完整性 ", mParamCompletenessScore);
        LogUtils.e("参数-读谱准确性 ", mParamAccuracyScore);
        LogUtils.e("参数-旋律准确性 ", mParamMelodyScore);
        LogUtils.e("参数-节奏 ", mParamRhythmScore);
        LogUtils.e("参数-速度 ", mParamSpeedScore);
        LogUtils.e("参数-音准 ", mParamIntonationScore);
        LogUtils.e("参数-表现力 ", mParamExpressivenessScore);
        LogUtils.e("参数-完成规定内容 ", mParamCompleteScore);
        LogUtils.e("参数-最终成绩 ", mParamFinalResultScore);
        LogUtils.e("参数-评语 ", mDes);
        DoScorePresenter presenter = new DoScorePresenter(new ISimpleCallBackView() {
            @Override
            public void success(Object code) {
                // Posts a BaseEvent carrying 2 on the default EventBus so subscribers can react to
                // the new score, then closes the screen. On error nothing happens and the screen
                // stays open.
                EventBus.getDefault().post(new BaseEvent<>(2));
                finish();
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request(mActivity, mListId, mParamBasicTechnologyScore, mParamProficiencyScore, mParamContinuityScore, mParamCompletenessScore
                , mParamAccuracyScore, mParamMelodyScore, mParamRhythmScore, mParamSpeedScore, mParamIntonationScore
                , mParamExpressivenessScore, mParamCompleteScore, mParamFinalResultScore, mDes);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the weak reference lets the
     * player outlive the activity without keeping it alive.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<DoScoreActivity> activityWeakReference;

        public MyPrepareListener(DoScoreActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            DoScoreActivity activity = activityWeakReference.get();
            // If the activity has already been reclaimed, the prepared event is dropped.
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    private void onPrepared() {
        // Uses the application context, so showing the toast does not depend on this activity's
        // window.
        FixedToastUtils.show(getApplicationContext(), R.string.toast_prepare_success);
    }

    /**
     * True from onStop until the next onResume.
     */
    private boolean mIsInBackground = false;

    @Override
    protected void onResume() {
        super.onResume();
        mIsInBackground = false;
        if (mAliyunVodPlayerView != null) {
            // Restores the autoplay that onStop turned off before resuming the player.
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            // Disabling autoplay first keeps the player from starting playback again while the
            // screen is not visible.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        //页面销毁，销毁播放器内存
        if (mAliyunVodPlayerView != null) {
            // The player is released and the field is nulled, so the null checks in onResume and
            // onStop skip it after this point.
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (mReadyTimer != null) {
            // Cancelling stops later onTick or onFinish calls, so they cannot touch the submit
            // button after the screen is gone.
            mReadyTimer.cancel();
            mReadyTimer = null;
        }
        super.onDestroy();
    }

}
