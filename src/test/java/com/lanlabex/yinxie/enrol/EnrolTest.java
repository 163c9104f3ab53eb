/*
 * Walks the enrolment flow screen by screen in Robolectric against the server that api talks to:
 * instructions, the choices screen, the personal data form, the pay screen and the order list. At
 * each incomplete step it checks the toast shown, and at the end it checks what the server stores.
 * Tests create a fresh student through the API, then drive screens with the static helpers, which
 * PayTest also imports. click runs the main looper after each click, and settle waits for OkGo's
 * HTTP dispatcher to drain. pick, choose and dialogs answer picker screens, popup lists and the
 * city dialogs. Each following screen is taken with next, and mine reads the enrolment back with
 * the student's token.
 */
package com.lanlabex.yinxie.enrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.exam.EnrolmentActivity;
import com.lanlabex.yinxie.activity.exam.EnrolmentSecondActivity;
import com.lanlabex.yinxie.activity.exam.PayActivity;
import com.lanlabex.yinxie.activity.exam.SignInstructionsActivity;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.text.MenuInputView;
import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import okhttp3.Dispatcher;

/** The native enrolment chain from the home icon to the order list, its form checks, the theory-only enrolment and the my tab's enrolment list. */
public class EnrolTest extends AppTestBase {

    @Test
    public void enrolFromHomeIconAppearsInOrderListAndPayingTakesUnpaidPath() throws Exception {
        newStudent();
        String card = cardCode();
        // the home icon's route: setClassName(app, androidLink) with show_login=false
        Intent icon = new Intent().setClassName(RuntimeEnvironment.getApplication(), SignInstructionsActivity.class.getName())
                .putExtra("show_login", false);
        Activity notice = Robolectric.buildActivity(SignInstructionsActivity.class, icon).setup().get();
        // settle lets the notice finish loading before the WebView's data is read.
        settle();
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("报名须知"));
        click(notice, R.id.read_rl);
        Activity second = next(notice);
        // Accepting the notice replaces it: the instructions screen finishes as the choices screen
        // opens.
        assertTrue(notice.isFinishing());

        settle();
        unit(second, "江苏省", "南京市", "玄武区");
        click(second, R.id.exam_type);
        // 玄武区 offers the theory-only type; the second test shows 秦淮区 does not.
        assertTrue(texts(popup().getContentView()).contains("乐理单试"));
        choose("器乐、声乐考级");
        pick(second, R.id.exam_point_view, "玄武区少年宫考点");
        // The tutorial field refuses until a subject level is chosen.
        toast(second, R.id.tutorial_view, "请选择科目等级");
        pick(second, R.id.subject_view, "钢琴");
        pick(second, R.id.level_view, "九级");
        pick(second, R.id.tutorial_view, "玄武区少年宫琴房");
        // The chosen tutorial's class time appears in the info tips.
        assertTrue(((TextView) second.findViewById(R.id.info_tips)).getText().toString().contains("每周六上午 9:00 上课"));
        contact(second, "江苏省", "南京市", "鼓楼区");
        click(second, R.id.next);
        Activity form = next(second);

        // ID photo from the gallery, audit photo (钢琴九级 asks for it) from the camera
        gallery(form, R.id.upload_photos_icon);
        // 钢琴九级 asks for an audit photo, so the form stops here with only the ID photo.
        toast(form, R.id.next, "请上传审核照片");
        // Granted so the camera choice can start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.upload_aduit);
        choose("拍照");
        Intent camera = shadowOf(form).getNextStartedActivity();
        // The camera intent names an output Uri in EXTRA_OUTPUT; the test writes a PNG there
        // itself and returns RESULT_OK with no data, as a camera app does.
        try (OutputStream os = form.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(os);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        type(form, R.id.name_view, "李小明");
        click(form, R.id.sex_view);
        choose("男");
        // The month is 0-based as in DatePicker, so 2012, 4, 1 appears as 2012-05-01 on the pay
        // screen.
        birthday(form, 2012, 4, 1);
        click(form, R.id.card_type_view);
        choose("身份证");
        type(form, R.id.card_no_view, card);
        click(form, R.id.next);
        Activity pay = next(form);

        settle();
        assertShows(pay, "￥480", "待支付", "李小明", "2012-05-01", "江苏省南京市玄武区", "九级");
        installAlipay();
        click(pay, R.id.pay);
        // With Alipay installed but PayTask's paid flag not set (PayTest sets it for success), the
        // payment answers as cancelled.
        waitFor(() -> "取消付款!".equals(lastToast()));
        // The screens close and the order list opens after a delay, so the looper is run 300 ms
        // ahead first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(second.isFinishing() && form.isFinishing() && pay.isFinishing());
        Activity orders = next(pay);
        assertTrue(orders instanceof OrderListActivity);
        waitFor(() -> texts(orders.getWindow().getDecorView()).contains("李小明"));
        assertShows(orders, "钢琴九级", "待支付");

        // The server's record has an order number starting with P and the audit photo stored under
        // /files/.
        JSONObject sign = mine(card);
        assertTrue(sign.getString("orderNo").startsWith("P"));
        assertTrue(sign.getString("picAudit").contains("/files/"));
    }

    @Test
    public void typedPointCodeAndEachCheckOfTheTwoFormsShowsItsMessage() throws Exception {
        // Each field is tried before its prerequisite, and next is clicked before the form is
        // complete; the toasts follow the order in which the screen validates.
        Activity second = second();
        toast(second, R.id.subject_view, "请先选择考点");
        toast(second, R.id.exam_type, "请先选择下属单位");
        toast(second, R.id.exam_point_view, "请先选择下属单位");
        toast(second, R.id.level_view, "请先选择报考科目");
        toast(second, R.id.next, "请选择报考点");
        unit(second, "江苏省", "南京市", "秦淮区");
        // For 秦淮区 a typed point code field appears instead of a point list, and the theory-only
        // type is not offered.
        assertEquals(View.VISIBLE, second.findViewById(R.id.exam_point_no_view).getVisibility());
        toast(second, R.id.next, "请选择考试类型");
        click(second, R.id.exam_type);
        assertFalse(texts(popup().getContentView()).contains("乐理单试"));
        choose("器乐、声乐考级");
        toast(second, R.id.next, "请输入考点编号");
        toast(second, R.id.subject_view, "请输入考点编号");
        type(second, R.id.exam_point_no_view, "QH001");
        pick(second, R.id.subject_view, "古筝");
        toast(second, R.id.next, "请选择科目级别");
        pick(second, R.id.level_view, "一级");
        toast(second, R.id.next, "请输入联系人");
        type(second, R.id.contacts_view, "王老师");
        toast(second, R.id.next, "请输手机号");
        type(second, R.id.phone_view, "1380000");
        // A seven-digit number fails the format check; the eleven-digit one passes.
        toast(second, R.id.next, "手机号格式错误");
        type(second, R.id.phone_view, "13800000000");
        toast(second, R.id.next, "请选择当前所在城市");
        click(second, R.id.current_location_view);
        dialogs("北京市", "北京市", "东城区");
        toast(second, R.id.next, "请输详细地址");
        ((TextView) second.findViewById(R.id.location_detail_et)).setText("长安街1号");
        click(second, R.id.next);
        Activity form = next(second);

        toast(form, R.id.next, "请上传证件照");
        gallery(form, R.id.upload_photos_tips);
        toast(form, R.id.next, "请输入姓名");
        type(form, R.id.name_view, "赵小琴");
        toast(form, R.id.next, "请输入性别");
        click(form, R.id.sex_view);
        choose("女");
        toast(form, R.id.next, "请输入出生日期");
        birthday(form, 2013, 0, 2);
        toast(form, R.id.next, "请输入证件号码");
        // The card number is checked for presence before the card type, and for format only once
        // 身份证 is chosen.
        type(form, R.id.card_no_view, "1234");
        toast(form, R.id.next, "请选择证件类型");
        click(form, R.id.card_type_view);
        choose("身份证");
        toast(form, R.id.next, "身份证格式错误");
        type(form, R.id.card_no_view, cardCode());
        click(form, R.id.next);
        Activity pay = next(form);
        settle();
        // The typed code and the full contact address reach the pay screen, with a ￥210 fee.
        assertShows(pay, "￥210", "QH001", "北京市北京市东城区长安街1号");
    }

    @Test
    public void theoryOnlyEnrolmentTakesTheTheoryItemAndItsClassPlace() throws Exception {
        Activity second = second();
        unit(second, "江苏省", "南京市", "玄武区");
        click(second, R.id.exam_type);
        choose("乐理单试");
        // Theory-only hides the subject field, and the theory and tutorial fields then require a
        // point and a theory item first.
        assertEquals(View.GONE, second.findViewById(R.id.subject_view).getVisibility());
        toast(second, R.id.music_theory_view, "请选择考点");
        toast(second, R.id.next, "请选择考点");
        pick(second, R.id.exam_point_view, "玄武区少年宫考点");
        toast(second, R.id.tutorial_view, "请选择乐理单试");
        toast(second, R.id.next, "请选择乐理单试");
        pick(second, R.id.music_theory_view, "乐理一级");
        pick(second, R.id.tutorial_view, "玄武区少年宫乐理教室");
        contact(second, "江苏省", "南京市", "玄武区");
        click(second, R.id.next);
        // step 3 is tested above; the confirm screen gets these choices with its data
        AddSignParam p = (AddSignParam) shadowOf(second).getNextStartedActivity().getSerializableExtra(EnrolmentActivity.KEY_PARMS);
        String card = cardCode();
        p.setPic("http://server.example/files/id.png");
        p.setName("钱小乐");
        p.setCardCode(card);
        Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra(PayActivity.KEY_PARAM, p)).setup().get();
        settle();
        assertShows(pay, "￥100", "乐理一级", "玄武区少年宫乐理教室");
        // the enrolment is made; Alipay (the default) is not installed, so the screen says so and stays
        click(pay, R.id.pay);
        settle();
        // Paying creates the enrolment, but with no Alipay package the screen only toasts and
        // stays open.
        assertEquals(pay.getString(R.string.toast_please_install_ali_app), lastToast());
        assertFalse(pay.isFinishing());
        JSONObject sign = mine(card);
        // The server holds the chosen theory item t1 and the tutorial as a one-element id list.
        assertEquals("t1", sign.getString("theoryId"));
        assertEquals("[3]", sign.getString("turoialIds"));
    }

    @Test
    public void typedPointCodeTakesTheTheoryItemToo() throws Exception {
        Activity second = second();
        unit(second, "江苏省", "南京市", "鼓楼区");
        click(second, R.id.exam_type);
        choose("乐理单试");
        toast(second, R.id.music_theory_view, "请输入考点编号");
        type(second, R.id.exam_point_no_view, "GL001");
        pick(second, R.id.music_theory_view, "乐理二级");
        contact(second, "江苏省", "南京市", "鼓楼区");
        click(second, R.id.next);
        AddSignParam p = (AddSignParam) shadowOf(second).getNextStartedActivity().getSerializableExtra(EnrolmentActivity.KEY_PARMS);
        // With a typed point, the place code and the theory name travel in the param.
        assertEquals("GL001|乐理二级", p.getPlaceCode() + "|" + p.getTheoryName());
    }

    @Test
    public void myEnrolmentsInTheMyTabOpensTheWebSignList() throws Exception {
        newStudent();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main_my_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.enrol_view);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sign.example/web/sign.html#/signInfo/list?backType=close", web.getStringExtra("url"));
    }

    // ---- screens and steps

    /** The choices screen as the instructions screen opens it, for a fresh student. */
    private static Activity second() throws Exception {
        newStudent();
        // Settled so the data the screen loads on start is in before any click.
        Activity second = Robolectric.buildActivity(EnrolmentSecondActivity.class, new Intent().putExtra("", "")).setup().get();
        settle();
        return second;
    }

    /** The subordinate unit through the city picker fed from the server's areas. */
    private static void unit(Activity second, String... names) {
        click(second, R.id.entry_point_view);
        dialogs(names);
        // settle lets the requests made for the chosen unit finish before the next field is used.
        settle();
    }

    /**
     * Fills the contact block that the choices screen checks last: a name, an 11-digit phone, a
     * city through the same dialogs, and a street.
     */
    private static void contact(Activity second, String... city) {
        type(second, R.id.contacts_view, "王老师");
        type(second, R.id.phone_view, "13800000000");
        click(second, R.id.current_location_view);
        dialogs(city);
        ((TextView) second.findViewById(R.id.location_detail_et)).setText("中山路1号");
    }

    /** A photo picked from the gallery and uploaded. */
    private static void gallery(Activity form, int id) throws Exception {
        click(form, id);
        choose("相册");
        // The gallery result is a file Uri to a PNG in the cache dir, returned with RESULT_OK as
        // the picked image; settle then waits for the upload.
        File f = new File(form.getCacheDir(), "id.png");
        try (OutputStream os = new FileOutputStream(f)) {
            photo(os);
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle();
    }

    private static void photo(OutputStream os) {
        // A small 30 by 40 bitmap, enough for a valid PNG.
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
    }

    private static void birthday(Activity form, int year, int month, int day) {
        click(form, R.id.birth_view);
        // The birth field opens a DatePickerDialog, which is the latest dialog right after the
        // click.
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getDatePicker().updateDate(year, month, day);
        click(date.getButton(Dialog.BUTTON_POSITIVE));
    }

    private static void assertShows(Activity a, String... shown) {
        // texts is recomputed for each string, and a missing string is named in the failure
        // message.
        for (String s : shown) assertTrue(s, texts(a.getWindow().getDecorView()).contains(s));
    }

    // ---- helpers for the enrolment and pay tests

    private static int seq;

    /** A fresh student, registered as another client would, logged in as the app stores it. */
    static void newStudent() throws Exception {
        // The verify endpoint returns a URL whose code= parameter is the verify code; the text
        // after code= (5 characters) is sent, so ...?code=4821 gives 4821.
        String url = api("/api/app/getAndroidVerify", "1", "").getString("result");
        String account = "enrol" + System.nanoTime() + (seq++);
        api("/api/app/register", "1", "", "account", account, "password", "123456",
                "cardCode", cardCode(), "verifyCode", url.substring(url.indexOf("code=") + 5));
        session(account, "123456", "1");
    }

    static String cardCode() {
        // The 000 prefix pads short stamps; the last 11 digits between 320102 and X make 18
        // characters, e.g. 123456789 gives 32010200123456789X.
        String n = "000" + System.nanoTime();
        return "320102" + n.substring(n.length() - 11) + "X";
    }

    static String token() {
        // The token the session left in shared preferences, or an empty string if there is none.
        return (String) SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    /** Waits until no request is in flight and the main looper has run what they posted. */
    static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Done only when OkGo's client has nothing running or queued and the main looper has run
        // everything posted.
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Clicks and checks the message the screen shows. */
    static void toast(Activity a, int id, String message) {
        click(a, id);
        // lastToast must equal the message exactly.
        assertEquals(message, lastToast());
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and lets the main looper run (which also lets the next debounced click through). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((MenuInputView) a.findViewById(id)).setText(text);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row with this text in the popup list. */
    static void choose(String text) {
        View root = popup().getContentView();
        // Popup content is not laid out here on its own, so it is measured 720 wide and at most
        // 1280 high and laid out to create its list rows before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        tap(root, text);
    }

    /** Clicks the nearest clickable view around the text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no '" + text + "' in " + texts(root));
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        // Depth-first in child order; the first TextView with exactly this text wins, so duplicate
        // texts resolve to the earliest.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Answers the city picker's list dialogs, one level each. */
    private static void dialogs(String... names) {
        for (String name : names) {
            // Each confirm opens the next level's dialog, so getLatestDialog yields the current
            // level.
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = d.getListView();
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i).toString())) i++;
            shadowOf(d).clickOnItem(i);
            click(d.getButton(Dialog.BUTTON_POSITIVE));
        }
    }

    /** Clicks the field, lets the server answer, then taps the rows on the picker screen it opens and hands its result back. */
    private static void pick(Activity from, int field, String... rows) {
        click(from, field);
        settle();
        // Peeked, not taken, so the original intent is still at hand for receiveResult after next
        // has opened the picker.
        Intent asked = shadowOf(from).peekNextStartedActivity();
        Activity picker = next(from);
        for (String row : rows) tap(picker.getWindow().getDecorView(), row);
        // A picker that a row tap does not close is confirmed with its right_text.
        if (!picker.isFinishing()) picker.findViewById(R.id.right_text).performClick();
        // Hands the picker's result code and intent back to the calling screen as its activity
        // result.
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    static void installAlipay() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        // Registering the package with the shadow package manager makes the app find Alipay
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The logged-in student's enrolment with this card code, as the server holds it. */
    static JSONObject mine(String card) throws Exception {
        // mySignList is fetched with the student's token; the first entry with a matching cardCode
        // is returned.
        JSONArray all = api("/api/app/sign/mySignList", "1", token()).getJSONArray("result");
        for (int i = 0; i < all.length(); i++) {
            if (card.equals(all.getJSONObject(i).optString("cardCode"))) return all.getJSONObject(i);
        }
        throw new AssertionError("no enrolment for " + card);
    }
}
