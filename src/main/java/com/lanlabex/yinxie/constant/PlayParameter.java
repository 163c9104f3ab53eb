/*
 * Holds playback settings as public static non-final strings, so they act as process-wide mutable
 * state that any class may read or overwrite at runtime. Only the default id is final and private.
 */
package com.lanlabex.yinxie.constant;

/**
 * 播放参数类
 */
public class PlayParameter {
    //sts方式的key
    public static String PLAY_PARAM_TYPE = "vidsts";
    /**
     * Starts empty and, being non-final, keeps whatever value the last writer assigned.
     */
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_REGION = "cn-shanghai";

    //公共区域
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";

    //url方式
    private static final String PLAY_PARAM_VID_DEFAULT = "9fb028c29acb421cb634c77cf4ebe078";
    public static String PLAY_PARAM_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
