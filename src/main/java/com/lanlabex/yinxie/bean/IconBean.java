/*
 * Describes one home page icon: title, picture, link, login flag and route type. How androidLink
 * is read depends on routeType. Both login and routeType are Strings, so their flag values "1" and
 * "0" must be checked as text, not as ints, and a null value matches neither.
 */
package com.lanlabex.yinxie.bean;

/**
 * 首页图标
 */
public class IconBean {
    private String title;
    private String pic;
    private String androidLink;//routeType 为 "0" 时是 Activity 类名，否则为网页地址
    private String login;//"1" 需要登录
    /**
     * Any value other than "0", including null, falls on the non-native side of the rule noted on
     * androidLink.
     */
    private String routeType;//"0" 原生页面

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }
}
