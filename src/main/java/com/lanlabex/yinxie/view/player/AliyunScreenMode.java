/*
 * The two screen modes that AliyunVodPlayerView.changeScreenMode switches the activity window
 * between.
 */
package com.lanlabex.yinxie.view.player;

/**
 * 播放器屏幕模式：小屏 / 全屏
 */
public enum AliyunScreenMode {
    Small, Full
}
