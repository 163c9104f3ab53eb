/*
 * Event payload with one action string giving the outcome of a match recording; subscribers
 * compare its text with the listed values.
 */
package com.lanlabex.yinxie.bean.eventbus;

/**
 * 比赛录制结果："success" / "cancel"
 */
public class MatchBean {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
