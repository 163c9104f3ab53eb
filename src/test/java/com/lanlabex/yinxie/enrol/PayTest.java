/*
 * Covers the pay paths for enrolments made through the confirm screen or directly through the API:
 * Alipay and WeChat from PayActivity, single and batch payment from the order list, and the web
 * page's pay message. It reuses EnrolTest's static helpers for students, clicks, settling and
 * popups. param builds the AddSignParam objects, and results are checked both by toasts and by the
 * server's order numbers. WeChat is not installed, and Alipay is only when installAlipay runs, so
 * payment results are injected. weChatAnswers delivers a PayResp through the WeChat SDK channel to
 * WXPayEntryActivity, and PayTask's static paid flag decides the Alipay answer.
 */
package com.lanlabex.yinxie.enrol;

import static com.lanlabex.yinxie.enrol.EnrolTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.exam.PayActivity;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Paying one enrolment or several, with Alipay or WeChat, from the confirm screen, the order list and the web page (its Alipay paths are in web/NormalWebTest). */
public class PayTest extends AppTestBase {

    @Test
    public void confirmScreenWeChatIsNotInstalledAndItsResultScreenReportsBack() throws Exception {
        newStudent();
        String card = cardCode();
        Activity pay = confirm(param(card, "320102", "p1", "s1", "l1"));
        // WeChat is chosen by tapping its text inside the pay options view; the order is created
        // before the missing client is reported.
        tap(pay.findViewById(R.id.pay_view), "微信支付");
        click(pay, R.id.pay);
        settle();
        assertEquals("请安装微信客户端!", lastToast());
        assertFalse(pay.isFinishing());
        assertTrue(mine(card).getString("orderNo").startsWith("P"));
        // -2 is WeChat's cancel code; the result screen's answer closes the confirm screen and
        // opens the order list.
        weChatAnswers(-2);
        assertEquals("取消付款!", lastToast());
        assertTrue(pay.isFinishing());
        assertEquals(OrderListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmScreenTakesThePaidPathWhenAlipayAnswersPaid() throws Exception {
        newStudent();
        Activity pay = confirm(param(cardCode(), "320102", "p1", "s1", "l1"));
        installAlipay();
        // paid is a static field of PayTask, set through reflection with a null target so the
        // payment answers as paid.
        Field paid = PayTask.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            click(pay, R.id.pay);
            waitFor(() -> "支付成功!".equals(lastToast()));
        } finally {
            // Reset in finally so later tests get the cancelled answer again.
            paid.setBoolean(null, false);
        }
        // The order list opens after a delay, hence the 300 ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(OrderListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmScreenWithoutPreviewRefusesAndWithoutPaymentGoesToTheOrders() throws Exception {
        newStudent();
        // An empty param gets no preview from the server, so the pay click only toasts.
        Activity refused = confirm(new AddSignParam());
        toast(refused, R.id.pay, "订单确认失败，请稍后再试");

        String card = cardCode();
        // Point p4 in city 320505 needs no payment: the pay options are hidden, the click
        // completes the enrolment and the server records pay as 1.
        Activity free = confirm(param(card, "320505", "p4", "s1", "l1"));
        assertEquals(View.GONE, free.findViewById(R.id.pay_view).getVisibility());
        click(free, R.id.pay);
        settle();
        assertEquals(free.getString(R.string.toast_add_sign_success), lastToast());
        assertEquals(OrderListActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, mine(card).getInt("pay"));
    }

    @Test
    public void orderListPaysOneRowOrABatch() throws Exception {
        newStudent();
        // Two enrolments at the same point with different subjects and levels, made directly
        // through the API.
        String a = enrol("320102", "p1", "s1", "l1"), b = enrol("320102", "p1", "s2", "l3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.content_list_rv);
        // Rows appear once the list request answers and the list lays them out.
        waitFor(() -> rows.getChildCount() == 2);

        // A row's pay goes through a confirm popup; without Alipay it only toasts, and after
        // installAlipay the payment answers as cancelled.
        click(rows.getChildAt(0).findViewById(R.id.go_pay_tv));
        confirmPopup();
        assertEquals(list.getString(R.string.toast_please_install_ali_app), lastToast());
        installAlipay();
        click(rows.getChildAt(0).findViewById(R.id.go_pay_tv));
        confirmPopup();
        waitFor(() -> "取消付款!".equals(lastToast()));

        View bottom = list.findViewById(R.id.bottom_view);
        // The title text switches the list to batch mode with the bottom bar, where paying with
        // nothing selected toasts.
        click(list, R.id.right_text);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        click(bottom.findViewById(R.id.go_pay_tv));
        assertEquals("请选择报名支付", lastToast());
        click(list, R.id.all_select_ll);
        click(bottom.findViewById(R.id.go_pay_tv));
        choose("微信支付");
        confirmPopup();
        settle();
        assertEquals("请安装微信客户端!", lastToast());
        // The batch payment gave both enrolments the same order number.
        assertEquals(order(a), order(b));
        weChatAnswers(0);
        assertEquals("支付成功!", lastToast());
        // Success leaves batch mode and hides the bar.
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void webPayMessageWithWeChatTellsThePageWhenTheResultScreenReportsSuccess() throws Exception {
        newStudent();
        String a = enrol("320102", "p1", "s1", "l1");
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class,
                new Intent().putExtra("url", "https://sign.example/web/sign.html#/signInfo/list?backType=close")).setup().get();
        // The page's clientFunction message with type pay and the sign id as params opens the same
        // pay choice popup.
        web.webview.dispatch("clientFunction", "{\"type\":\"pay\",\"params\":\"" + a + "\"}", null);
        choose("微信支付");
        confirmPopup();
        settle();
        assertEquals("请安装微信客户端!", lastToast());
        assertTrue(order(a).startsWith("P"));
        weChatAnswers(0);
        assertEquals("支付成功!", lastToast());
        // The result goes back to the page as evaluated JavaScript that mentions payResult.
        assertTrue(shadowOf(web.webview).getLastEvaluatedJavascript().contains("payResult"));
    }

    // ---- helpers

    /** The confirm screen as the personal data screen opens it, with the preview answered. */
    private static Activity confirm(AddSignParam p) {
        Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra(PayActivity.KEY_PARAM, p)).setup().get();
        // settle waits for the preview request the screen makes on start.
        settle();
        return pay;
    }

    /** What the two form screens collect, as far as the server needs it. */
    private static AddSignParam param(String card, String cityId, String placeId, String subjectId, String levelId) {
        AddSignParam p = new AddSignParam();
        p.setCityId(cityId);
        p.setPlaceId(placeId);
        p.setSubjectId(subjectId);
        p.setSubjectLevelId(levelId);
        // Only the fields the server needs are set; the other choices the forms collect stay
        // unset.
        p.setExamType("0");
        p.setPic("http://server.example/files/id.png");
        p.setName("孙小雨");
        p.setCardCode(card);
        return p;
    }

    /** An enrolment of the logged-in student, made as the confirm screen makes it; its id. */
    private static String enrol(String cityId, String placeId, String subjectId, String levelId) throws Exception {
        // The server answers with the new enrolment in result, whose signId is returned.
        return api("/api/app/sign/addSign", "1", token(), "cityId", cityId, "placeId", placeId, "subjectId", subjectId,
                "subjectLevelId", levelId, "examType", "0", "name", "周小提", "cardCode", cardCode(), "pic", "http://server.example/files/id.png")
                .getJSONObject("result").getString("signId");
    }

    private static String order(String signId) throws Exception {
        // The order number the server holds for this enrolment, used to compare the orders that
        // payments create.
        return api("/api/app/sign/getInfo", "1", token(), "signId", signId).getJSONObject("result").getString("orderNo");
    }

    private static void confirmPopup() {
        // Pay clicks open a confirm popup, and the payment goes on only after its confirm_submit
        // is clicked.
        click(popup().getContentView().findViewById(R.id.confirm_submit));
    }

    /** WeChat answers the pay request: its SDK channel opens <package>.wxapi.WXPayEntryActivity with the result. */
    private static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle holds the response fields plus the token key the SDK channel checks.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts an activity on the app; the entry screen is built from that intent and
        // finishes once it has handled the response.
        MMessageActV2.send(app, args);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
    }
}
