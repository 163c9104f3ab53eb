/*
 * Event payload with the id and cover of a just-recorded music theory video; both are Strings that
 * stay null until set.
 */
package com.lanlabex.yinxie.bean.eventbus;

/**
 * 乐理视频录制完成
 */
public class VideoData {
    private String videoId;
    private String cover;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
