/*
 * Shows the recorded clip after capture and, once the base class reports a finished upload, saves
 * the video record on the server. initView reads the intent extras and sets the video title and
 * upload-info endpoint before handing over to the base class's initView. onUploadSuccess then
 * picks one of two save requests by whether questionId is empty, and both report failures back
 * through onUploadFail. When started from AliyunVideoRecorder.recordCompelete, no questionId,
 * musicTypeId or trackId is passed, so the save goes through videoAdd using the shorter request.
 */
package com.lanlabex.yinxie.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.record.base.VideoPreBaseActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.presenter.VideoAddPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

public class AliyunVideoPreActivity extends VideoPreBaseActivity {
    private static final String TAG = AliyunVideoPreActivity.class.getSimpleName();
    /**
     * Filled from intent extras in initView; questionId alone decides which save request runs
     * after upload.
     */
    String questionId;
    String musicTypeId;
    String trackId;
    String isDev;
    private String mSignId, mCertificatesUrl,mSubjectCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so the window setup comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while the preview plays and the upload runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.alivc_activity_video_pre;
    }

    public static final String KEY_SUBJECT_CODE = "subjectCode";
    /**
     * The extras are read and videoTitle and videoAuthUrl assigned before super.initView(), so
     * they are already set when the base initialisation runs.
     */
    @Override
    public void initView(){

        questionId = getIntent().getStringExtra("questionId") ;
        isDev = getIntent().getStringExtra("isDev") ;
        trackId = getIntent().getStringExtra("trackId") ;
        musicTypeId = getIntent().getStringExtra("musicTypeId") ;
        mSignId = getIntent().getStringExtra("signId");
        mCertificatesUrl = getIntent().getStringExtra("certificatesUrl");
        mSubjectCode = getIntent().getStringExtra(KEY_SUBJECT_CODE);

        // The uploaded video's title is the sign id itself.
        videoTitle = mSignId;
        videoAuthUrl = "https://app.example/api/app/getPlayInfo/uploadInfo";
        super.initView();
    }



    @Override
    public void onUploadSuccess() {
        // The base class does its own upload handling first; the save request only starts
        // afterwards.
        super.onUploadSuccess();
        // An absent or empty questionId counts as an ordinary video; any other value is saved as a
        // theory video.
        if (TextUtils.isEmpty(questionId)){
            videoAdd();
        }else {
            addTheoryVideo();
        }
    }
    public static final VideoDisplayMode SCALE_FILL = VideoDisplayMode.FILL;
    

    @Override
    public void initData() {
    }

    /**
     * On success, hides the progress bar, disables the progress label and finishes this screen.
     * Then, unless the stored "org" preference is "2", it opens a web page built from signId and
     * subjectCode. Example: with no "org" stored, the default "1" is read and the page opens.
     */
    private void videoAdd() {
        VideoAddPresenter presenter = new VideoAddPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                mProgress.setVisibility(View.GONE);
                showToast("保存成功");
                mProgressText.setText("保存成功");
                mProgressText.setEnabled(false);
                finish();
                String org = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                if (!"2".equals(org)){
                    Intent it = new Intent(mActivity, NormalWebActivity.class);
                    it.putExtra("url", "https://app.example/web/sign.html#/signInfo/chooseJiangSuVideo?backType=close&signId="+mSignId + "&subjectCode=" + mSubjectCode);
                    startActivity(it);
                }
            }

            @Override
            public void error(String msg) {
                onUploadFail(msg);
            }
        });
        // A non-empty musicTypeId selects the overload that also sends musicTypeId and trackId;
        // otherwise both are left out.
        if(!TextUtils.isEmpty(musicTypeId) ){
            presenter.request(mHeadUrl, videoId, mSignId, mDuration, mCertificatesUrl,musicTypeId,trackId,isDev);
        }else {
            presenter.request(mHeadUrl, videoId, mSignId, mDuration, mCertificatesUrl,isDev);
        }

    }

    /**
     * On success, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP so activities above an existing
     * MainActivity in the task are removed, then finishes this screen.
     */
    private void addTheoryVideo() {
        VideoAddPresenter presenter = new VideoAddPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                mProgress.setVisibility(View.GONE);
                showToast("保存成功");
                mProgressText.setText("保存成功");
                mProgressText.setEnabled(false);
                Intent it = new Intent(mActivity, MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }

            @Override
            public void error(String msg) {
                onUploadFail(msg);
            }
        });
        // The theory request sends questionId in place of the music fields.
        presenter.requestTheoryVideo(mHeadUrl, videoId, mSignId, mDuration, mCertificatesUrl,questionId,isDev);
    }
}
