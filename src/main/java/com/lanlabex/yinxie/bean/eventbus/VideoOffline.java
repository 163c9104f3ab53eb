/*
 * Wraps one nullable Integer, action, which stays null until setAction runs.
 */
package com.lanlabex.yinxie.bean.eventbus;

public class VideoOffline {
    Integer action;

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }
}
