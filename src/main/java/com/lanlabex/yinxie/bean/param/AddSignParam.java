/*
 * Collects everything the sign-up form sends: the photo and its audit picture, the candidate's
 * identity and contact details, and the chosen city, exam place, subject, level, theory, turoial
 * and exam type. Most choices appear twice, as a display name and as an id. The names have getters
 * for showing on screen, while the ids, cardType and examType have only setters. Serializable lets
 * the whole form pass between screens in an Intent or Bundle.
 */
package com.lanlabex.yinxie.bean.param;

import java.io.Serializable;

/**
 * 报名参数，字段名即 /app/sign/addSign、/app/sign/isSure 的表单参数名
 */
public class AddSignParam implements Serializable {
    /**
     * pic and picAudit are independent strings; setting one leaves the other untouched.
     */
    private String pic;
    private String picAudit;
    private String name;
    private String sex;
    private String birthday;
    private String cardCode;
    private String remark;
    private String cityName;
    private String placeName;
    /**
     * A place is carried as placeName, placeCode and placeId; changing the place means calling all
     * three setters, because none of them updates the others.
     */
    private String placeCode;
    private String subjectName;
    private String subjectLevelName;
    private String contact;
    private String phone;
    private String address;
    private String theoryName;
    private String turoialName;
    private String examTypeName;
    /**
     * These fields have no getters, but they are still sent when the object is turned into
     * parameters by reflection: BeanUtils.objectToMap reads fields directly and uses each field
     * name as the key, so renaming a field renames its form parameter.
     */
    private String cardType;
    private String cityId;
    private String placeId;
    private String subjectId;
    private String subjectLevelId;
    private String theoryId;
    /**
     * turoialIds is a single String, so several ids must already be joined into one value before
     * the setter is called; no separator is defined here.
     */
    private String turoialIds;
    private String examType;
    /**
     * This is the only field with a non-null default, so it is always present when
     * BeanUtils.objectToMap maps the fields, since that method skips null values; setting it to
     * null leaves it out.
     */
    private String isAuditLevel = "false";//"true" 需要审核照片

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicAudit() {
        return picAudit;
    }

    public void setPicAudit(String picAudit) {
        this.picAudit = picAudit;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTheoryName() {
        return theoryName;
    }

    public void setTheoryName(String theoryName) {
        this.theoryName = theoryName;
    }

    public String getTuroialName() {
        return turoialName;
    }

    public void setTuroialName(String turoialName) {
        this.turoialName = turoialName;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectLevelId(String subjectLevelId) {
        this.subjectLevelId = subjectLevelId;
    }

    public void setTheoryId(String theoryId) {
        this.theoryId = theoryId;
    }

    public void setTuroialIds(String turoialIds) {
        this.turoialIds = turoialIds;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getIsAuditLevel() {
        return isAuditLevel;
    }

    public void setIsAuditLevel(String isAuditLevel) {
        this.isAuditLevel = isAuditLevel;
    }
}
