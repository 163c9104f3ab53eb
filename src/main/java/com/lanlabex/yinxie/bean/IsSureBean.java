/*
 * Holds the sign-up confirmation answer: a boolean payment flag, plus pay and price as Strings.
 * The flag's getter is isCityStatus, the is-prefixed form Java uses for boolean properties.
 */
package com.lanlabex.yinxie.bean;

/**
 * 报名确认
 */
public class IsSureBean {
    private boolean cityStatus;//是否需要支付
    private String pay;
    private String price;

    public boolean isCityStatus() {
        return cityStatus;
    }

    public void setCityStatus(boolean cityStatus) {
        this.cityStatus = cityStatus;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
