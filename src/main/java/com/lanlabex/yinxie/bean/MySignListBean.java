/*
 * Holds one row of the user's sign-up list: ids, exam and order numbers, room and seat text,
 * several hint texts, payment and video status codes, and a set of boolean flags. Boolean fields
 * use is-prefixed getters and int codes use get-prefixed ones. Each setter only assigns its own
 * field, so no flag is derived from another in this class.
 */
package com.lanlabex.yinxie.bean;

/**
 * 我的报名
 */
public class MySignListBean {
    private String id;
    private String examNo;
    /**
     * subjectCode, subjectId and theoryId are all Strings kept independently; none is checked
     * against the others here.
     */
    private String subjectCode;
    private String title;
    private String orderNo;
    private String name;
    private String classRoom;
    private String seatNumber;
    private String videoHint;
    private String picDes;
    private String subjectId;
    private String theoryId;
    private String downloadAdmissionDes;
    /**
     * 0 is also the default of an unset int, so a row whose pay was never assigned reads as
     * unpaid.
     */
    private int pay;//0 未支付
    /**
     * A primitive long, so an unset creation time reads 0.
     */
    private long createTime;
    /**
     * Stored apart from the int pay; setting either one leaves the other unchanged.
     */
    private boolean needPay;
    private boolean chooseSeat;
    /**
     * Kept apart from its text downloadAdmissionDes; each one is set on its own.
     */
    private boolean downloadAdmission;
    /**
     * Private here, with isSimulationRecordVideo and setSimulationRecordVideo accessors, whereas
     * MySignInfoBean exposes a public field of that name.
     */
    private boolean simulationRecordVideo;
    /**
     * Same default rule as pay: an unset value is 0, so it reads as not chosen.
     */
    private int isSelectVideo;//0 未选视频
    /**
     * The field name already starts with "is", so prefixing it for the getter yields
     * isIsRecordVideo.
     */
    private boolean isRecordVideo;
    /**
     * Its setter accepts any int; the field is 0 until set.
     */
    private int remainingTimes;//剩余录制次数
    /**
     * A primitive boolean, so each row starts unselected until setSelect(true) is called.
     */
    private boolean select;//批量支付时是否选中（本地）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamNo() {
        return examNo;
    }

    public void setExamNo(String examNo) {
        this.examNo = examNo;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getVideoHint() {
        return videoHint;
    }

    public void setVideoHint(String videoHint) {
        this.videoHint = videoHint;
    }

    public String getPicDes() {
        return picDes;
    }

    public void setPicDes(String picDes) {
        this.picDes = picDes;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTheoryId() {
        return theoryId;
    }

    public void setTheoryId(String theoryId) {
        this.theoryId = theoryId;
    }

    public String getDownloadAdmissionDes() {
        return downloadAdmissionDes;
    }

    public void setDownloadAdmissionDes(String downloadAdmissionDes) {
        this.downloadAdmissionDes = downloadAdmissionDes;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean isChooseSeat() {
        return chooseSeat;
    }

    public void setChooseSeat(boolean chooseSeat) {
        this.chooseSeat = chooseSeat;
    }

    public boolean isDownloadAdmission() {
        return downloadAdmission;
    }

    public void setDownloadAdmission(boolean downloadAdmission) {
        this.downloadAdmission = downloadAdmission;
    }

    public boolean isSimulationRecordVideo() {
        return simulationRecordVideo;
    }

    public void setSimulationRecordVideo(boolean simulationRecordVideo) {
        this.simulationRecordVideo = simulationRecordVideo;
    }

    public int getIsSelectVideo() {
        return isSelectVideo;
    }

    public void setIsSelectVideo(int isSelectVideo) {
        this.isSelectVideo = isSelectVideo;
    }

    /**
     * Renaming the field to drop its "is" would also change this accessor's name for every caller.
     */
    public boolean isIsRecordVideo() {
        return isRecordVideo;
    }

    public void setIsRecordVideo(boolean isRecordVideo) {
        this.isRecordVideo = isRecordVideo;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
