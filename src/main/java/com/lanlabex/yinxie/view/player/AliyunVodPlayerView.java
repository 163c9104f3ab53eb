/*
 * Owns one AliPlayer per view and stacks two full-size children in a FrameLayout: a SurfaceView
 * whose lifecycle is wired to the player's display, and a cover ImageView on top of it. A caller
 * sets auto-play and listeners, then calls setAuthInfo, which hands over the source and starts
 * preparing. The owning screen must forward its own lifecycle through onResume, onStop and
 * onDestroy, which map to start, pause and release. Screen mode only touches the activity window's
 * fullscreen flag and never resizes the view.
 */
package com.lanlabex.yinxie.view.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import com.lanlabex.yinxie.utils.ImageLoadUtils;

/**
 * 点播播放器控件：封装 AliPlayer，视频画在封面下的 SurfaceView 上，setAuthInfo 后开始准备播放，
 * 开始渲染后隐藏封面
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * The only value setTheme accepts, and setTheme does nothing with it.
     */
    public enum Theme {
        Blue
    }

    private final ImageView mCoverView;
    /**
     * Created in the constructor and never replaced, so the playback methods below all act on this
     * one instance.
     */
    private final AliPlayer mAliPlayer;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mAliPlayer = AliPlayerFactory.createAliPlayer(context);
        SurfaceView surfaceView = new SurfaceView(context);
        // The player can only draw while a surface exists, so the display is attached on creation
        // and detached on destruction; surfaceChanged lets it follow a new size.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mAliPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mAliPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mAliPlayer.setDisplay(null);
            }
        });
        // Added before the cover, so the cover is drawn above the video.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Until the first frame renders, the cover image shows, or the black background if no
        // cover was loaded.
        mAliPlayer.setOnRenderingStartListener(() -> mCoverView.setVisibility(GONE));
    }

    /**
     * 边播边缓存：调用方都传 false，播放器不做缓存
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /**
     * 皮肤主题：本控件没有播放控制条，主题不影响显示
     */
    public void setTheme(Theme theme) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliPlayer.setAutoPlay(autoPlay);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mAliPlayer.setOnPreparedListener(listener);
    }

    /**
     * 本地日志：播放器没有本地日志可开
     */
    public void enableNativeLog() {
    }

    /**
     * 全屏时隐藏状态栏，小屏时恢复
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        // Only an Activity context has a window to change, so any other context leaves the mode
        // untouched.
        if (getContext() instanceof Activity) {
            if (mode == AliyunScreenMode.Full) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void setCoverUri(String uri) {
        // A null or empty uri keeps whatever cover is already shown and skips the loader.
        if (!TextUtils.isEmpty(uri)) {
            ImageLoadUtils.loadImage(getContext(), mCoverView, uri);
        }
    }

    public void setAuthInfo(VidAuth vidAuth) {
        // The source must be set before prepare; with setAutoPlay(true) the player starts by
        // itself once preparing completes, otherwise onResume starts it.
        mAliPlayer.setDataSource(vidAuth);
        mAliPlayer.prepare();
    }

    public void onResume() {
        mAliPlayer.start();
    }

    public void onStop() {
        mAliPlayer.pause();
    }

    public void onDestroy() {
        // The player field is final, so after release this view has no way to play again.
        mAliPlayer.release();
    }
}
