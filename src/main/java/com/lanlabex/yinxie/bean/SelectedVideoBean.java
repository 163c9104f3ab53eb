/*
 * Keeps the single currently selected video in a static shared instance. getInstance creates it on
 * the first call and returns that same object afterwards, so every caller reads and writes the
 * same fields. clearBean sets all seven fields back to null without replacing the instance, so
 * references held elsewhere see the cleared values.
 */
package com.lanlabex.yinxie.bean;

/**
 * 当前选中的视频（全局唯一）
 */
public class SelectedVideoBean {
    /**
     * Null until the first getInstance call and never set back to null here.
     */
    private static SelectedVideoBean instance;
    private String id;
    private String videoId;
    private String videoTitle;
    private String signId;
    private String videoCover;
    private String subjectLevelName;
    private String subjectName;

    public static SelectedVideoBean getInstance() {
        // Only a null instance leads to a new object, so the object made by the first call is the
        // one every later call gets.
        if (instance == null) {
            instance = new SelectedVideoBean();
        }
        return instance;
    }

    public void clearBean() {
        id = null;
        videoId = null;
        videoTitle = null;
        signId = null;
        videoCover = null;
        subjectLevelName = null;
        subjectName = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getSubjectLevelName() {
        return subjectLevelName;
    }

    public void setSubjectLevelName(String subjectLevelName) {
        this.subjectLevelName = subjectLevelName;
    }

    /**
     * subjectName has a setter but no getter in this class, though clearBean still resets it.
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
