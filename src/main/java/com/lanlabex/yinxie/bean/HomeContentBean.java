/*
 * Holds one news item's title, content and creation time as strings, with getters only and no
 * setters.
 */
package com.lanlabex.yinxie.bean;

/**
 * 资讯
 */
public class HomeContentBean {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
