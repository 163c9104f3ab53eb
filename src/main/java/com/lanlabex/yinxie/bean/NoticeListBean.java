/*
 * Holds one message's text and its read flag; isRead is an int, so a message whose flag was never
 * set reads 0, which counts as unread.
 */
package com.lanlabex.yinxie.bean;

/**
 * 消息
 */
public class NoticeListBean {
    private String content;
    private int isRead;//0 未读

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
