/*
 * Plain data holder for one exam video entry in an examiner's list. It holds ids for the entry,
 * the sign-up and the video, the candidate's details, the subject and level, avatar and cover
 * pictures, and a scoring flag. Every field is a String with a plain getter and setter. The
 * setters check nothing, so any field may be null when the source left it out.
 */
package com.lanlabex.yinxie.bean;

/**
 * 考官的考级视频列表
 */
public class AppVideoListBean {
    /**
     * Three separate ids are kept: id for this entry, signId for the sign-up record and videoId
     * for the video. They are distinct values and must not be used in place of one another.
     */
    private String id;
    private String signId;
    private String videoId;
    private String name;
    private String sex;
    private String cardCode;
    private String cityName;
    private String placeName;
    private String subjectName;
    private String subjectLevelName;
    /**
     * Two picture fields: avatarPic for the person and cover for the video. Either may be null.
     */
    private String avatarPic;
    private String cover;
    /**
     * Text, not a number or boolean, so compare it with "0".equals(getIsScored()). That form also
     * handles a null value without throwing.
     */
    private String isScored;//"0" 未打分

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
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

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIsScored() {
        return isScored;
    }

    public void setIsScored(String isScored) {
        this.isScored = isScored;
    }
}
