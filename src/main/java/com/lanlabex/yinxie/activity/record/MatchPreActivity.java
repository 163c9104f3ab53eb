/*
 * Previews the recorded clip and uploads it through VideoPreBaseActivity, then registers the
 * uploaded video through VideoAddPresenter.requestMatch. initView reads the stageId, matchSignId,
 * trackName and certificatesUrl extras and sets the title and upload-info URL before the base
 * setup runs. When the base class reports a finished upload, videoAdd sends mHeadUrl, videoId,
 * mDuration and those extras. On success it closes the screen and posts a MatchBean with action
 * success on the default EventBus.
 */
package com.lanlabex.yinxie.activity.record;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanlabex.yinxie.activity.record.base.VideoPreBaseActivity;
import com.lanlabex.yinxie.bean.eventbus.MatchBean;
import com.lanlabex.yinxie.presenter.VideoAddPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.record.NetWatchdogUtils;

import org.greenrobot.eventbus.EventBus;

public class MatchPreActivity extends VideoPreBaseActivity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, Handler.Callback {
    private static final String ACTIVITIY_ACTION_MAIN = "com.aliyun.alivcsolution.MainActivity";
    private static final String TAG = AliyunVideoPreActivity.class.getSimpleName();

    String stageId;
    String matchSignId;
    private String trackName;
    private String mCertificatesUrl;
    private NetWatchdogUtils mWatchdog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate, since requestWindowFeature has to
        // come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        stageId = getIntent().getStringExtra("stageId");
        matchSignId = getIntent().getStringExtra("matchSignId");
        trackName = getIntent().getStringExtra("trackName");
        mCertificatesUrl = getIntent().getStringExtra("certificatesUrl");
        // The title and URL are filled in before super.initView, so they are already set when the
        // base setup runs.
        videoTitle = "赛事" + matchSignId;
        videoAuthUrl = "https://sign.video-service.example/api/matchApi/app/getPlayInfo/uploadInfo";

        super.initView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onUploadSuccess() {
        // The base handling runs first, and then videoAdd registers the uploaded video.
        super.onUploadSuccess();
        videoAdd();
    }

    private void videoAdd() {
        // A failed save hides the progress and offers 重新上传, and posts no event.
        VideoAddPresenter presenter = new VideoAddPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                mProgress.setVisibility(View.GONE);
                showToast("保存成功");
                mProgressText.setText("保存成功");
                mProgressText.setEnabled(false);
                // finish() comes before the post, so subscribers receive action success while this
                // screen is already closing.
                finish();
                MatchBean matchBean = new MatchBean();
                matchBean.setAction("success");
                EventBus.getDefault().post(matchBean);
            }

            @Override
            public void error(String msg) {
                onUploadFail(msg);
            }
        });
        presenter.requestMatch(mHeadUrl, videoId, matchSignId, stageId, trackName, mDuration, mCertificatesUrl);
    }
}
