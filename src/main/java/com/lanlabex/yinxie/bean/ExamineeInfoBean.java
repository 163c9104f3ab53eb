/*
 * Holds the examinee details shown on the scoring page: name, two video ids, sex, card code,
 * place, city, avatar, cover and subject. Values go in through setters, but only name and
 * videoListId have getters in this class. It is Serializable, and all its fields are Strings, so
 * the whole object can pass through Java serialization.
 */
package com.lanlabex.yinxie.bean;

import java.io.Serializable;

/**
 * 考生信息（打分页）
 */
public class ExamineeInfoBean implements Serializable {
    private String name;
    /**
     * videoId and videoListId are two separate values; setting one never changes the other, and
     * only videoListId can be read back here.
     */
    private String videoId;
    private String videoListId;
    private String sex;
    private String cardCode;
    private String placeName;
    private String cityName;
    private String avatarPic;
    private String cover;
    private String subjectName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoListId() {
        return videoListId;
    }

    public void setVideoListId(String videoListId) {
        this.videoListId = videoListId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
