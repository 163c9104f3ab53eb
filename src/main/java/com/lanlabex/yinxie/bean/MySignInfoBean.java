/*
 * Holds the full detail of one sign-up: exam number, photo and audit values, personal data,
 * subject, level, place and price, plus several status codes and two video flags. Each field
 * except isSimulationRecordVideo is private and goes through a getter and setter that store the
 * value unchanged; none of the setters checks or derives any other field.
 */
package com.lanlabex.yinxie.bean;

/**
 * 报名详情
 */
public class MySignInfoBean {
    /**
     * A public field with no getter or setter, so it is read and written directly; as a primitive
     * boolean it starts false.
     */
    public boolean isSimulationRecordVideo;//是否已录模拟视频
    private String examNo;
    /**
     * A String kept apart from the int isPicExamine; setting one never updates the other.
     */
    private String picAudit;
    private String pic;
    private String avatarPic;
    private String name;
    private String sex;
    /**
     * Stored as a String, not a date type, so no parsing or format check happens here.
     */
    private String birthday;
    private String cardCode;
    private String contact;
    private String phone;
    private String area;
    private String address;
    private String subjectName;
    private String subjectLevelName;
    private String placeName;
    /**
     * A String, unlike pay, which is an int code; no arithmetic is done on it in this class.
     */
    private String price;
    /**
     * Unset ints default to 0, so pay, isPicExamine, isExamine and isSelectVideo read 0 until
     * assigned, a value that matches none of the codes noted beside them.
     */
    private int pay;//1 已支付
    private int isPicExamine;//3 照片审核不通过
    private int isExamine;//3 审核不通过
    private int isSelectVideo;//1 已选视频
    /**
     * Its setter accepts any int, including 0 and negatives.
     */
    private int remainingTimes;//剩余录制次数
    /**
     * Private, unlike isSimulationRecordVideo, and read through getIsRecordVideo instead of an
     * is-prefixed getter.
     */
    private boolean isRecordVideo;

    public String getExamNo() {
        return examNo;
    }

    public void setExamNo(String examNo) {
        this.examNo = examNo;
    }

    public String getPicAudit() {
        return picAudit;
    }

    public void setPicAudit(String picAudit) {
        this.picAudit = picAudit;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getIsPicExamine() {
        return isPicExamine;
    }

    public void setIsPicExamine(int isPicExamine) {
        this.isPicExamine = isPicExamine;
    }

    public int getIsExamine() {
        return isExamine;
    }

    public void setIsExamine(int isExamine) {
        this.isExamine = isExamine;
    }

    public int getIsSelectVideo() {
        return isSelectVideo;
    }

    public void setIsSelectVideo(int isSelectVideo) {
        this.isSelectVideo = isSelectVideo;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    /**
     * MySignListBean reads its field of the same name through isIsRecordVideo, so callers must use
     * the accessor name each class defines.
     */
    public boolean getIsRecordVideo() {
        return isRecordVideo;
    }

    public void setIsRecordVideo(boolean isRecordVideo) {
        this.isRecordVideo = isRecordVideo;
    }
}
