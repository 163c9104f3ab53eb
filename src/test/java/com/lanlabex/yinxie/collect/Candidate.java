package com.lanlabex.yinxie.collect;

import static com.lanlabex.yinxie.AppTestBase.api;

import com.lanlabex.yinxie.utils.QhUtils;

import org.json.JSONObject;

/**
 * A fresh student with one paid enrolment at place p1, made on the server as the app (register, login, enrol, pay)
 * and the pay provider (notify) would, so tests change no seeded rows.
 */
public final class Candidate {
    public final String org, token, signId, examNo, cardCode, name;

    /** item: the enrolment's subject/level (or theory) fields, e.g. "subjectId", "s1", "subjectLevelId", "l1", … */
    public Candidate(String org, String name, String... item) throws Exception {
        String n = String.format("%014d", System.nanoTime() % 100000000000000L);
        this.org = org;
        this.name = name;
        cardCode = "3201" + n.substring(n.length() - 14);
        String captcha = api("/api/app/getAndroidVerify", org, "").getString("result");
        api("/api/app/register", org, "", "account", "c" + n, "password", "123456", "cardCode", cardCode,
                "verifyCode", captcha.substring(captcha.indexOf("code=") + 5));
        token = api("/api/app/login", org, "", "account", "c" + n, "password", QhUtils.getMD5Str("123456"))
                .getJSONObject("result").getString("token");
        String[] sign = {"cityId", "320102", "cityName", "南京市玄武区", "placeId", "p1", "examType", "0", "name", name,
                "sex", "女", "cardCode", cardCode, "pic", "http://x.example/a.png"};
        String[] all = java.util.Arrays.copyOf(sign, sign.length + item.length);
        System.arraycopy(item, 0, all, sign.length, item.length);
        signId = api("/api/app/sign/addSign", org, token, all).getJSONObject("result").getString("signId");
        String order = api("/api/app/pay/pay", org, token, "signId", signId).getString("result");
        api("/api/app/pay/notify", org, "", "orderNo", order.replaceAll(".*out_trade_no=([^&]+).*", "$1"), "pay", "1");
        examNo = sign().getString("examNo");
    }

    /** The enrolment as the student's detail screen reads it. */
    public JSONObject sign() throws Exception {
        return api("/api/app/sign/getInfo", org, token, "signId", signId).getJSONObject("result");
    }

    /** A take saved by the student's recorder (zh kind: listed for the examiners without a choice). */
    public String addVideo() throws Exception {
        return api("/api/zhApp/video/add", org, token, "signId", signId, "videoId", "vod" + System.nanoTime()).getString("result");
    }
}
