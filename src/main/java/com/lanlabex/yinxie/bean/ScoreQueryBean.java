/*
 * Holds one score report: the examinee's personal data, subject and rank, exam number and creation
 * time, subject and theory scores, a row of per-aspect marks, a description and an avatar. Every
 * mark is a String, so values are text and must be parsed before any arithmetic. The class itself
 * never checks the "0".."3" range; each setter stores its value as given.
 */
package com.lanlabex.yinxie.bean;

/**
 * 成绩（各项成绩为 "0".."3"）
 */
public class ScoreQueryBean {
    private String name;
    private String sex;
    private String birthday;
    private String subjectName;
    /**
     * A String, so a rank is stored as text and not ordered numerically here.
     */
    private String subjectRank;
    /**
     * A primitive long, so a report whose time was never set reads 0.
     */
    private long createTime;
    private String examNo;
    /**
     * subjectScore and theoryScore are kept apart from the per-aspect marks below; no method here
     * computes either one from the others.
     */
    private String subjectScore;
    private String theoryScore;
    /**
     * The per-aspect marks from basicTechnology to complete are independent fields: setting rhythm
     * to "2", for example, leaves every other mark unchanged.
     */
    private String basicTechnology;
    private String proficiency;
    private String continuity;
    /**
     * completeness and complete are two distinct fields, each with its own accessors; setting one
     * never sets the other.
     */
    private String completeness;
    private String accuracy;
    private String melody;
    private String rhythm;
    private String speed;
    private String intonation;
    private String expressiveness;
    private String complete;
    /**
     * Free text stored as given, with no length or content rule here.
     */
    private String des;
    private String avatarPic;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectRank() {
        return subjectRank;
    }

    public void setSubjectRank(String subjectRank) {
        this.subjectRank = subjectRank;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExamNo() {
        return examNo;
    }

    public void setExamNo(String examNo) {
        this.examNo = examNo;
    }

    public String getSubjectScore() {
        return subjectScore;
    }

    /**
     * Stores the text as given, so null, an empty string or a value outside "0".."3" is accepted
     * unchanged.
     */
    public void setSubjectScore(String subjectScore) {
        this.subjectScore = subjectScore;
    }

    public String getTheoryScore() {
        return theoryScore;
    }

    public void setTheoryScore(String theoryScore) {
        this.theoryScore = theoryScore;
    }

    public String getBasicTechnology() {
        return basicTechnology;
    }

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

    /**
     * Reads the complete field, not completeness; the two getters are easy to mix up.
     */
    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }
}
