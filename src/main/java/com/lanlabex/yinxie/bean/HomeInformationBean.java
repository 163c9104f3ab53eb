/*
 * Holds one home page news entry: its id, title, source, creation time and a picture value, each
 * with a getter and setter.
 */
package com.lanlabex.yinxie.bean;

/**
 * 首页资讯
 */
public class HomeInformationBean {
    private String id;
    private String title;
    private String source;
    /**
     * Unlike HomeContentBean, which keeps createTime as a String, this one is a primitive long
     * that reads 0 until set.
     */
    private long createTime;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
