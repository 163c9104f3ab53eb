/*
 * Holds the six values needed to launch a WeChat Pay app payment. They are set once in the
 * constructor and there are no setters, so an instance cannot change after creation. The
 * constructor takes the same six values as WxAppPayBean, in the same order.
 */
package com.lanlabex.yinxie.payconfig.wxpay;

/**
 * 微信 APP 支付参数
 */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String sign;
    private String timestamp;

    public WxPayInfo(String appid, String partnerid, String prepayid, String noncestr, String sign, String timestamp) {
        this.appid = appid;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.noncestr = noncestr;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
