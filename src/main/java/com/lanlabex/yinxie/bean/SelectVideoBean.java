/*
 * Holds the video chosen for a sign-up: its video id, cover, title and sign id, each with a plain
 * getter and setter.
 */
package com.lanlabex.yinxie.bean;

/**
 * 报名已选的视频
 */
public class SelectVideoBean {
    private String videoId;
    private String cover;
    private String title;
    /**
     * Stored as a plain String next to videoId; nothing here checks that the two belong together.
     */
    private String signId;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
