/*
 * Holds one popup list option as a name, an id and an extra Object. extra can only be set through
 * the three-argument constructor and has no getter here.
 */
package com.lanlabex.yinxie.bean;

/**
 * 弹窗列表的选项
 */
public class PopListBean {
    private String name;
    private String id;
    private Object extra;

    public PopListBean() {
    }

    public PopListBean(String name, String id, Object extra) {
        this.name = name;
        this.id = id;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
