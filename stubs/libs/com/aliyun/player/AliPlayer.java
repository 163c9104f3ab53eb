/*
 * Stand-in for the Aliyun ApsaraVideo player SDK's player (com.aliyun.player), a video renderer
 * that is not rebuilt here. It decodes and draws nothing: a source with a video id and a play auth
 * becomes prepared on the main looper (OnPreparedListener fires), start/pause only move its state,
 * and release drops everything pending. Used by the app's view.player.AliyunVodPlayerView.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.source.VidAuth;

public class AliPlayer {

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, RELEASED }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IPlayer.OnPreparedListener mOnPreparedListener;
    private VidAuth mSource;
    private boolean mAutoPlay;
    private State mState = State.IDLE;

    public AliPlayer(Context context) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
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
            mState = mAutoPlay ? State.STARTED : State.PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
        });
    }

    public void start() {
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
        mState = State.RELEASED;
    }
}
