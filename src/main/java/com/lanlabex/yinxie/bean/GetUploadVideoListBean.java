/*
 * Wraps a list of uploaded videos together with an int count in one response object. Each list
 * entry is a nested DataBean with the video's ids, title, cover, subject, level, creation time and
 * duration text. The outer class does no work on the list; it only stores the reference it was
 * given and hands the same one back.
 */
package com.lanlabex.yinxie.bean;

import java.util.List;

/**
 * 已上传的视频，pageSize 为剩余录制次数
 */
public class GetUploadVideoListBean {
    /**
     * A primitive int, so it reads 0 until set, the same value as having no recordings left.
     */
    private int pageSize;
    /**
     * getData returns the same list reference setData stored, so it is null until set and changes
     * made through it are seen by every holder.
     */
    private List<DataBean> data;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created and filled without an outer GetUploadVideoListBean
     * instance.
     */
    public static class DataBean {
        private String id;
        private String videoId;
        private String title;
        private String signId;
        private String cover;
        private String subjectName;
        private String subjectLevelName;
        /**
         * createTime is a long while videoTime is kept as a String, so any formatting of either is
         * left to whoever reads them.
         */
        private long createTime;
        private String videoTime;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectLevelName() {
            return subjectLevelName;
        }

        public void setSubjectLevelName(String subjectLevelName) {
            this.subjectLevelName = subjectLevelName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}
