/*
 * Holds the sign-up details returned when a record is looked up by card code for video collection.
 * It carries the exam and candidate details, the subject and theory ids, a hint text, recording
 * counters, and selection and recording flags. Strings stay null when absent. Numbers default to 0
 * and booleans to false, so a missing value reads the same as an explicit 0 or false.
 */
package com.lanlabex.yinxie.bean;

/**
 * 征集视频：按身份证号查询的报名信息
 */
public class CardCodeQueryInfoBean {
    private String id;
    private String subjectCode;
    private String examNo;
    private String name;
    private String sex;
    private String cityName;
    private String subjectName;
    private String subjectLevelName;
    private String cardCode;
    private String placeName;
    private String pic;
    /**
     * theoryId and subjectId are separate ids, one for the theory part and one for the subject,
     * and each stands alone.
     */
    private String theoryId;
    private String subjectId;
    private String videoHint;
    /**
     * An int, so it reads 0 both when none are left and when the value was never set.
     */
    private int remainingTimes;//剩余录制次数
    /**
     * A separate counter from remainingTimes, so the two must not be merged or swapped.
     */
    private int theoryTimes;
    /**
     * The selection flags are ints, not booleans. isSelectTheoryVideo counts as chosen at 1, while
     * isSelectVideo counts as unchosen at 0. Because both default to 0, an unset isSelectVideo
     * reads as not chosen.
     */
    private int isSelectTheoryVideo;//1 已选乐理视频
    private int isSelectVideo;//0 未选视频
    /**
     * Unlike the int flags above, these two are real booleans with is-prefixed getters, and both
     * start false.
     */
    private boolean simulationRecordVideo;
    private boolean recordVideo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getExamNo() {
        return examNo;
    }

    public void setExamNo(String examNo) {
        this.examNo = examNo;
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

    public String getSubjectLevelName() {
        return subjectLevelName;
    }

    public void setSubjectLevelName(String subjectLevelName) {
        this.subjectLevelName = subjectLevelName;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTheoryId() {
        return theoryId;
    }

    public void setTheoryId(String theoryId) {
        this.theoryId = theoryId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getVideoHint() {
        return videoHint;
    }

    public void setVideoHint(String videoHint) {
        this.videoHint = videoHint;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public int getTheoryTimes() {
        return theoryTimes;
    }

    public void setTheoryTimes(int theoryTimes) {
        this.theoryTimes = theoryTimes;
    }

    public int getIsSelectTheoryVideo() {
        return isSelectTheoryVideo;
    }

    public void setIsSelectTheoryVideo(int isSelectTheoryVideo) {
        this.isSelectTheoryVideo = isSelectTheoryVideo;
    }

    public int getIsSelectVideo() {
        return isSelectVideo;
    }

    public void setIsSelectVideo(int isSelectVideo) {
        this.isSelectVideo = isSelectVideo;
    }

    /**
     * The getter uses the is prefix, so code reading this field must call isSimulationRecordVideo,
     * not a get-prefixed name.
     */
    public boolean isSimulationRecordVideo() {
        return simulationRecordVideo;
    }

    public void setSimulationRecordVideo(boolean simulationRecordVideo) {
        this.simulationRecordVideo = simulationRecordVideo;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }
}
