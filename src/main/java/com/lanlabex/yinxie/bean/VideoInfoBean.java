/*
 * Describes one exam video the user picked: title, video id, cover, record id, sign-up id and
 * subject level name. Implementing Serializable lets it travel in an Intent extra or Bundle, and
 * all its fields are Strings, which serialize as well.
 */
package com.lanlabex.yinxie.bean;

import java.io.Serializable;

/**
 * 选中的考级视频
 */
public class VideoInfoBean implements Serializable {
    private String videoTitle;
    private String videoId;
    private String videoCover;
    private String id;
    private String signId;
    private String subjectLevelName;

    public VideoInfoBean() {
    }

    /**
     * Sets all six fields at once; id has no setter, so this constructor is the only place it is
     * assigned, and signId and subjectLevelName have no getter in this class.
     */
    public VideoInfoBean(String videoTitle, String videoId, String videoCover, String id, String signId, String subjectLevelName) {
        this.videoTitle = videoTitle;
        this.videoId = videoId;
        this.videoCover = videoCover;
        this.id = id;
        this.signId = signId;
        this.subjectLevelName = subjectLevelName;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getId() {
        return id;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
