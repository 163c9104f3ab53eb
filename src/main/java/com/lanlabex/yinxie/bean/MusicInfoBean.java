/*
 * Pairs an instrument icon's name and type with an int res value; only res has a getter here.
 */
package com.lanlabex.yinxie.bean;

/**
 * 乐器图标
 */
public class MusicInfoBean {
    private String name;
    private String type;
    private int res;

    public MusicInfoBean() {
    }

    public MusicInfoBean(String name, String type, int res) {
        this.name = name;
        this.type = type;
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
