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

    /** Registers a new student in org 1 and logs in as the app does. */
    static void newStudent() throws Exception {
        String code = api("/api/app/getAndroidVerify", "1", "").getString("result").replaceAll(".*code=", "");
        String account = "order" + System.nanoTime();
        api("/api/app/register", "1", "", "account", account, "password", "123456",
                "cardCode", "32010220100101" + account.substring(account.length() - 4), "email", "", "verifyCode", code);
        session(account, "123456", "1");
    }

    static String token() {
        return (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", "");
    }

    /** An enrolment at the 玄武区 place for the given level (l1 钢琴一级, l2 钢琴九级 with audit photo); unpaid. */
    static String enrol(String levelId) throws Exception {
        JSONObject r = api("/api/app/sign/addSign", "1", token(), "examType", "0", "cityId", "320102", "placeId", "p1",
                "subjectId", "s1", "subjectLevelId", levelId, "name", "考生" + count, "sex", "女", "birthday", "2012-01-01",
                "cardCode", "3201" + System.nanoTime(), "cardType", "0", "contact", "家长", "phone", "13900000000",
                "address", "江苏省/南京市/玄武区北京东路" + ++count + "号", "pic", System.getProperty("yinxie.server") + "/img/88bbee.png",
                "picAudit", System.getProperty("yinxie.server") + "/img/99ccaa.png");
        return r.getJSONObject("result").getString("signId");
    }

    /** Pays for the enrolment as the payment provider's notice would. */
    static void pay(String signId) throws Exception {
        String order = api("/api/app/pay/pay", "1", token(), "signId", signId).getString("result");
        api("/api/app/pay/notify", "1", "", "orderNo", order.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
    }

    /** The server's view of one of the student's enrolments (as the details screen reads it). */
    static JSONObject sign(String signId) throws Exception {
        return api("/api/app/sign/getInfo", "1", token(), "signId", signId).getJSONObject("result");
    }

    static JSONArray signs() throws Exception {
        return api("/api/app/sign/mySignList", "1", token()).getJSONArray("result");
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
