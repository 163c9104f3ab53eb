/*
 * Carries one exam room option: its exam time, building, subject, subject level, room code, place
 * name and seat count, each with a getter and setter that store and return the value unchanged. It
 * implements Serializable, and every field type here (String, long, int) is serializable too, so
 * an instance can be written and read back whole through Java object serialization.
 */
package com.lanlabex.yinxie.bean;

import java.io.Serializable;

/**
 * 考场
 */
public class ChooseExamRoomsBean implements Serializable {
    private String id;
    /**
     * A primitive long, so a room whose time was never set reads 0 rather than null.
     */
    private long time;//考试时间
    private String houName;
    private String subjectName;
    private String subjectLevelName;
    private String code;
    private String placeName;
    /**
     * A primitive int, so a room whose seat count was never assigned reports 0 seats.
     */
    private int count;//座位数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getHouName() {
        return houName;
    }

    public void setHouName(String houName) {
        this.houName = houName;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
