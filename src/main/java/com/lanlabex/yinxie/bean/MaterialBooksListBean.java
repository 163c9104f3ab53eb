/*
 * Holds one textbook entry: title, pictures, link, author, version, content and type. All of them
 * are Strings, each with a getter and setter that store and return the value unchanged.
 */
package com.lanlabex.yinxie.bean;

/**
 * 教材
 */
public class MaterialBooksListBean {
    private String title;
    /**
     * A single String despite its plural name; it is stored and returned unchanged, with no
     * splitting here.
     */
    private String pics;
    private String link;
    private String author;
    private String version;
    private String content;
    /**
     * A free String; the setter checks it against no set of allowed values.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
