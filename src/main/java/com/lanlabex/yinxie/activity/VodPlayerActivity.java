/*
 * Plays one on-demand video full screen with the display kept on; the video id and cover URL
 * arrive as intent extras. initView sets up the AliyunVodPlayerView (caching off, theme,
 * auto-play, full-screen mode, cover) and then asks GetAuthPresenter for a play-auth string. On
 * success, that string, the id and a fixed region are placed in a VidAuth and handed to the
 * player. The lifecycle callbacks keep the player in step: onResume turns auto-play back on and
 * resumes, onStop turns it off and stops, and onDestroy releases the player. A weakly held
 * listener shows a toast once playback is prepared.
 */
package com.lanlabex.yinxie.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.presenter.GetAuthPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.FixedToastUtils;
import com.lanlabex.yinxie.view.player.AliyunScreenMode;
import com.lanlabex.yinxie.view.player.AliyunVodPlayerView;

import java.lang.ref.WeakReference;

public class VodPlayerActivity extends BaseActivity {

    /**
     * Filled in by the ButterKnife binding from R.id.video_view; set to null in onDestroy, so the
     * other callbacks null-check it.
     */
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;

    private boolean mIsInBackground = false;
    private String mVideoId;

    /**
     * Extra keys callers must set when starting this activity: the video id used to fetch play
     * auth, and the cover image URI.
     */
    public static final String KEY_VID="vid";
    public static final String KEY_VIDEO_COVER="videoCover";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //当前Activity,全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before any content view is set, so all window setup comes
        // before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置Activity属性，应用界面保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_player;
    }

    @Override
    public void initView() {
        // The id is read before initAliyunPlayerView, because that method passes it to getAuth; a
        // missing extra gives null.
        mVideoId = getIntent().getStringExtra(KEY_VID);
        initAliyunPlayerView();
    }

    @Override
    public void initData() {

    }

    private void initAliyunPlayerView(){
        //保持屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置边播边缓存参数（此处未开启）
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60 /*时长*/, 300 /*大小*/);
        //设置主题模式
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        //播放前设置是否自动播放
        mAliyunVodPlayerView.setAutoPlay(true);
        //准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        //开启本地日志
        mAliyunVodPlayerView.enableNativeLog();
        //切换全屏
        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full, false);
        mAliyunVodPlayerView.setCoverUri(getIntent().getStringExtra(KEY_VIDEO_COVER));
        // Auth is requested only after the player is fully configured, so the source arrives at a
        // player already set to auto-play in full-screen mode.
        getAuth(mVideoId);
    }

    private void getAuth(final String vid){
        GetAuthPresenter presenter= new GetAuthPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                // The success payload is used as the play-auth token; the region is fixed, so
                // every video id is resolved in that one region.
                VidAuth vidAuth = new VidAuth();
                vidAuth.setRegion("cn-shanghai");
                vidAuth.setPlayAuth(bean);
                vidAuth.setVid(vid);
                mAliyunVodPlayerView.setAuthInfo(vidAuth);
            }

            // On error nothing happens: the player never receives a source and only the cover
            // remains.
            @Override
            public void error(String msg) {

            }
        });
        presenter.request(vid);
    }

    /**
     * Static with a WeakReference so the player's listener does not keep a destroyed activity in
     * memory; once the activity is collected, prepare events are ignored.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener{
        private WeakReference<VodPlayerActivity> activityWeakReference;

        public MyPrepareListener(VodPlayerActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            VodPlayerActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /***
     * 准备成功
     */
    private void onPrepared() {
        // The application context is used so the toast holds no reference to this activity.
        FixedToastUtils.show(mActivity.getApplicationContext(), R.string.toast_prepare_success);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mIsInBackground = false;
        if(mAliyunVodPlayerView != null){
            // Auto-play is turned back on before resuming, reversing what onStop set.
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            // Auto-play is turned off before stopping so the player stays stopped while the
            // activity is not visible.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        //释放播放器
        if(mAliyunVodPlayerView != null){
            // The player is released before super.onDestroy, and the field is then cleared so no
            // later callback reaches a released player.
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }
}
