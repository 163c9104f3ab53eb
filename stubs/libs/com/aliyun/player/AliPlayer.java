/*
 * Stand-in for the Aliyun ApsaraVideo player SDK's player (com.aliyun.player), a video renderer
 * that is not rebuilt here. It decodes and draws nothing: a source with a video id and a play auth
 * becomes prepared on the main looper (OnPreparedListener fires), start/pause only move its state
 * (OnRenderingStartListener fires when a prepared source starts playing), it keeps the display it
 * is given, and release drops everything pending. Made by AliPlayerFactory, as the SDK makes it.
 * Used by the app's view.player.AliyunVodPlayerView.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.source.VidAuth;

public class AliPlayer {

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, RELEASED }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPlayer.OnPreparedListener mOnPreparedListener;
    private IPlayer.OnRenderingStartListener mOnRenderingStartListener;
    private SurfaceHolder mDisplay;
    private VidAuth mSource;
    private boolean mAutoPlay;
    private State mState = State.IDLE;

    AliPlayer(Context context) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        mOnRenderingStartListener = listener;
    }

    /**
     * The surface to draw on; null when it is gone.
     */
    public void setDisplay(SurfaceHolder holder) {
        mDisplay = holder;
    }

    /**
     * The display's size changed: nothing is drawn, so nothing to lay out again.
     */
    public void surfaceChanged() {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setDataSource(VidAuth source) {
        mSource = source;
    }

    /**
     * Without a video id or play auth nothing is prepared.
     */
    public void prepare() {
        if (mState == State.RELEASED || mSource == null
                || TextUtils.isEmpty(mSource.getVid()) || TextUtils.isEmpty(mSource.getPlayAuth())) {
            return;
        }
        mState = State.PREPARING;
        mHandler.post(() -> {
            mState = State.PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
            if (mAutoPlay) {
                start();
            }
        });
    }

    public void start() {
        if (mState == State.PREPARED && mOnRenderingStartListener != null) {
            mOnRenderingStartListener.onRenderingStart();
        }
        if (mState == State.PREPARED || mState == State.PAUSED) {
            mState = State.STARTED;
        }
    }

    public void pause() {
        if (mState == State.STARTED) {
            mState = State.PAUSED;
        }
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mOnPreparedListener = null;
        mOnRenderingStartListener = null;
        mDisplay = null;
        mState = State.RELEASED;
    }
}
