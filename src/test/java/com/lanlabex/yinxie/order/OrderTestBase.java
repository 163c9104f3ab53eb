package com.lanlabex.yinxie.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Orders area: a fresh student with enrolments made through the server as the app makes them (addSign). */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class OrderTestBase extends AppTestBase {
    static int count;

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    static String org;

    /** Registers a new student in the org and logs in as the app does. */
    static void newStudent(String orgId) throws Exception {
        org = orgId;
        String code = api("/api/app/getAndroidVerify", org, "").getString("result").replaceAll(".*code=", "");
        String account = "order" + System.nanoTime();
        api("/api/app/register", org, "", "account", account, "password", "123456",
                "cardCode", "32010220100101" + account.substring(account.length() - 4), "email", "", "verifyCode", code);
        session(account, "123456", org);
    }

    static String token() {
        return (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", "");
    }

    /** An unpaid enrolment at the 玄武区 place (org 1: s1 钢琴 l1 一级, l2 九级 with audit photo; org 2: s4 l5). */
    static String enrol(String subjectId, String levelId) throws Exception {
        JSONObject r = api("/api/app/sign/addSign", org, token(), "examType", "0", "cityId", "320102", "placeId", "p1",
                "subjectId", subjectId, "subjectName", subjectId.equals("s1") ? "钢琴" : "中国音协钢琴", "subjectLevelId", levelId, "name", "考生" + count, "sex", "女", "birthday", "2012-01-01",
                "cardCode", "3201" + System.nanoTime(), "cardType", "0", "contact", "家长", "phone", "13900000000",
                "address", "江苏省/南京市/玄武区北京东路" + ++count + "号", "pic", System.getProperty("yinxie.server") + "/img/88bbee.png",
                "picAudit", System.getProperty("yinxie.server") + "/img/99ccaa.png");
        return r.getJSONObject("result").getString("signId");
    }

    /** Pays for the enrolment as the payment provider's notice would. */
    static void pay(String signId) throws Exception {
        String order = api("/api/app/pay/pay", org, token(), "signId", signId).getString("result");
        api("/api/app/pay/notify", org, "", "orderNo", order.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
    }

    /** The server's view of one of the student's enrolments (as the details screen reads it). */
    static JSONObject sign(String signId) throws Exception {
        return api("/api/app/sign/getInfo", org, token(), "signId", signId).getJSONObject("result");
    }

    static JSONArray signs() throws Exception {
        return api("/api/app/sign/mySignList", org, token()).getJSONArray("result");
    }

    /** Clicks a view after the main looper has laid out the screen. */
    static void click(View v) {
        waitFor(() -> v.isShown());
        v.performClick();
        waitFor(() -> true);
    }

    /** The row view of a list at an adapter position, laid out. */
    static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }
}
