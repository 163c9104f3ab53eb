/*
 * Holds the home page announcement as a text content and a picture value, each with a plain getter
 * and setter.
 */
package com.lanlabex.yinxie.bean;

/**
 * 首页公告
 */
public class GetAnnouncementBean {
    private String content;
    private String pic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
