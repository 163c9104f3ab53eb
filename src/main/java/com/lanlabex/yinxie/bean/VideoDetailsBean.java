/*
 * Holds what the exam video scoring page shows: the candidate's identity and exam place, the video
 * and its cover, one string per scoring criterion and an overall result. Every field is a String
 * with a plain getter and setter and no constructor logic, so a field the server omits stays null.
 */
package com.lanlabex.yinxie.bean;

/**
 * 考级视频详情（打分页），成绩为 "0".."3"
 */
public class VideoDetailsBean {
    /**
     * Candidate and exam details are carried as text; cardCode and placeName are not checked or
     * formatted here.
     */
    private String name;
    private String sex;
    private String cityName;
    private String subjectName;
    private String cardCode;
    private String placeName;
    /**
     * videoId and cover identify the recording and its preview image; avatarPic is a separate
     * picture field, apart from the video cover.
     */
    private String videoId;
    private String avatarPic;
    private String cover;
    private String des;
    /**
     * isScored is kept as a string rather than a boolean, so a check on it is a text comparison,
     * and a missing value reads as null.
     */
    private String isScored;
    /**
     * Each field from basicTechnology to complete holds one criterion's score as text; turning one
     * into a number needs a null check first, since Integer.parseInt(null) throws
     * NumberFormatException.
     */
    private String basicTechnology;
    private String proficiency;
    private String continuity;
    private String completeness;
    private String accuracy;
    private String melody;
    private String rhythm;
    private String speed;
    private String intonation;
    private String expressiveness;
    private String complete;
    /**
     * achievement is kept apart from the per-criterion scores; nothing in this class derives it
     * from them, so whoever fills the bean sets it directly.
     */
    private String achievement;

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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIsScored() {
        return isScored;
    }

    /**
     * Setting isScored does not clear or change any score field; the flag and the scores are
     * independent values.
     */
    public void setIsScored(String isScored) {
        this.isScored = isScored;
    }

    public String getBasicTechnology() {
        return basicTechnology;
    }

    /**
     * Like every setter here, it stores the string as given, so a value outside "0".."3" is kept
     * rather than rejected.
     */
    public void setBasicTechnology(String basicTechnology) {
        this.basicTechnology = basicTechnology;
    }

    public String getProficiency() {
        return proficiency;
    }

    public void setProficiency(String proficiency) {
        this.proficiency = proficiency;
    }

    public String getContinuity() {
        return continuity;
    }

    public void setContinuity(String continuity) {
        this.continuity = continuity;
    }

    public String getCompleteness() {
        return completeness;
    }

    public void setCompleteness(String completeness) {
        this.completeness = completeness;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getMelody() {
        return melody;
    }

    public void setMelody(String melody) {
        this.melody = melody;
    }

    public String getRhythm() {
        return rhythm;
    }

    public void setRhythm(String rhythm) {
        this.rhythm = rhythm;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getIntonation() {
        return intonation;
    }

    public void setIntonation(String intonation) {
        this.intonation = intonation;
    }

    public String getExpressiveness() {
        return expressiveness;
    }

    public void setExpressiveness(String expressiveness) {
        this.expressiveness = expressiveness;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }
}
