/*
 * Holds one seat as an id, a display name and an enable flag.
 */
package com.lanlabex.yinxie.bean;

/**
 * 座位
 */
public class SelectSeatBean {
    private String seatId;
    private String seatName;
    /**
     * Starts true, so a seat never passed to setEnable(false) counts as selectable.
     */
    private boolean enable = true;//可选，已被选的座位为 false

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
