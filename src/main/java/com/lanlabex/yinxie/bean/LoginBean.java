/*
 * Holds what a login returns: a token and a role, both Strings, each with a getter and setter.
 */
package com.lanlabex.yinxie.bean;

/**
 * 登录
 */
public class LoginBean {
    private String token;
    private String role;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
