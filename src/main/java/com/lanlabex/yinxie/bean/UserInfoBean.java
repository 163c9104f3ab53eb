/*
 * Carries a user's account and avatar picture as strings; both start null and are set only through
 * the setters, for example when fastjson binds a response.
 */
package com.lanlabex.yinxie.bean;

/**
 * 用户信息
 */
public class UserInfoBean {
    private String account;
    private String avatarPic;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }
}
