/*
 * Drives NormalWebActivity under Robolectric by playing the page's side of its JavaScript bridge.
 * send dispatches a clientFunction message and returns whatever the callback answered at once,
 * while toPage reads back the last message the app evaluated into the page. Each test checks the
 * effect through Robolectric shadows (started activities, activities for result, finishing state,
 * popups, toasts) and feeds results back with receiveResult. Several tests first create accounts,
 * enrolments and payments through api and session and store the token in SharedPreferences. The
 * helpers laid, find and tap click list rows and popup entries by their visible text.
 */
package com.lanlabex.yinxie.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.VodPlayerActivity;
import com.lanlabex.yinxie.activity.ZxingActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.order.ChooseExamRoomActivity;
import com.lanlabex.yinxie.activity.order.OrderDetailsActivity;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.activity.record.AliyunVideoRecorder;
import com.lanlabex.yinxie.activity.record.HearingRecorderActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.view.text.MenuInputView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

/** The web screen (NormalWebActivity): each bridge message as a page sends it, and what goes back to the page. */
public class NormalWebTest extends AppTestBase {
    /**
     * The three permissions uploadPic needs; the upload test grants them all and reports each as
     * granted back to the activity.
     */
    private static final String[] PHOTO = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Runs the full create-start-resume cycle with the url extra, so the webview has already been
     * asked to load that page when the activity is returned.
     */
    private static NormalWebActivity web(String url) {
        return Robolectric.buildActivity(NormalWebActivity.class,
                new Intent(AppApplication.mContext, NormalWebActivity.class).putExtra("url", url)).setup().get();
    }

    /** The page's part: a clientFunction message {type, params}; answers what the callback got. */
    private static String send(NormalWebActivity web, String type, String params) {
        // A one-slot array because the lambda may only write to an effectively final local; the
        // slot stays null unless dispatch calls the callback before returning, so messages
        // answered later come back as null.
        String[] answer = new String[1];
        com.alibaba.fastjson.JSONObject m = new com.alibaba.fastjson.JSONObject();
        m.put("type", type);
        m.put("params", params);
        // The bridge only sees a JSON string: {"type": type, "params": params}, with params left
        // out by fastjson when null.
        web.webview.dispatch("clientFunction", m.toJSONString(), a -> answer[0] = a);
        return answer[0];
    }

    /** The last webFunction message the app sent the page. */
    private static com.alibaba.fastjson.JSONObject toPage(NormalWebActivity web) {
        // Throws if the app has not evaluated any script yet; tests that expect nothing check
        // getLastEvaluatedJavascript for null directly instead.
        String js = shadowOf(web.webview).getLastEvaluatedJavascript();
        // Strips the call wrapper: for js = f({"data":"{\"type\":\"x\"}"}) the text between the
        // first '(' and the last ')' parses to an object whose data string is itself JSON, which
        // is parsed again on the next line.
        String msg = com.alibaba.fastjson.JSON.parseObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("data");
        return com.alibaba.fastjson.JSON.parseObject(msg);
    }

    private static Intent started(Activity a, Class<?> cls) {
        // Consumes the next started intent, so successive calls walk through starts in order; if
        // nothing was started, it is null and the next line throws.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    private static void back(Activity a) {
        // A full press, down then up, so the activity's back handling runs whichever of the two
        // events it acts on.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lays the view out and taps the row that shows the text. */
    private static void tap(View root, String text) {
        // The text must be present after layout, or find returns null and the loop throws.
        View v = find(laid(root), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View laid(View root) {
        // List views such as RecyclerView create their rows only during measure and layout, so
        // lookups by text need this pass first; width is exactly 1080 and height at most 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Lays out at the measured height so a content-sized popup or list is not stretched or
        // clipped.
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    private static View find(View v, String text) {
        // Depth-first and pre-order, returning the first view whose whole text matches exactly;
        // partial matches do not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A new student account of the org, logged in. */
    private static void freshStudent(String org) throws Exception {
        // The verify result is a URL whose query carries the code; for "...?code=ab12",
        // indexOf("code=") + 5 points past the five characters of "code=", giving "ab12".
        String url = api("/api/app/getAndroidVerify", org, "").getString("result");
        // nanoTime keeps the account name and card code different on every run, so registration
        // never meets an existing account.
        String account = "web" + System.nanoTime();
        api("/api/app/register", org, "", "account", account, "password", "123456", "cardCode", "3201" + System.nanoTime(),
                "verifyCode", url.substring(url.indexOf("code=") + 5));
        session(account, "123456", org);
    }

    /** An enrolment of the logged-in student (paid when asked); answers its id. */
    private static String sign(String org, boolean paid, String... item) throws Exception {
        String token = (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", "");
        String[] p = {"cityId", "320102", "placeId", "p1", "name", "考生", "cardCode", "32" + System.nanoTime(), "pic", "x.png"};
        // Extra key/value pairs are appended after the defaults, so callers pass them flat as
        // alternating keys and values.
        String[] all = java.util.Arrays.copyOf(p, p.length + item.length);
        System.arraycopy(item, 0, all, p.length, item.length);
        String id = api("/api/app/sign/addSign", org, token, all).getJSONObject("result").getString("signId");
        if (paid) {
            // The pay result is a query string; 13 is the length of "out_trade_no=", and the order
            // number runs up to the next '&', which must be present.
            String order = api("/api/app/pay/pay", org, token, "signId", id).getString("result");
            order = order.substring(order.indexOf("out_trade_no=") + 13);
            // Reports the order as paid straight to the server with an empty token, so the
            // enrolment is paid without any payment app.
            api("/api/app/pay/notify", org, "", "orderNo", order.substring(0, order.indexOf('&')));
        }
        return id;
    }

    @Test
    public void examinerLandsOnTheScoringListAndThePageReadsTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((MenuInputView) login.findViewById(R.id.account_view)).setText("examiner1");
        ((MenuInputView) login.findViewById(R.id.password_view)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Login moves on asynchronously; peekNextStartedActivity looks without consuming, leaving
        // the intent for next to build.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        NormalWebActivity web = next(login);
        assertEquals("https://sign.score.example/web/score.html#/jiangsuScore/list?orgId=1", web.webview.getUrl());

        String token = (String) SharedPreferencesUtils.get(web, "token", "");
        // The token message is answered through the callback at once, as a JSON object holding the
        // stored token and the org.
        JSONObject answer = new JSONObject(send(web, "token", null));
        assertEquals(token, answer.getString("token"));
        assertEquals("1", answer.getString("orgId"));
        // headersData answers nothing through the callback; the headers reach the page as a
        // receiveHeaders message instead.
        send(web, "headersData", null);
        assertEquals("receiveHeaders", toPage(web).getString("type"));
        assertEquals(token, toPage(web).getJSONObject("params").getString("Access-Token"));
    }

    @Test
    public void pageOpensReplacesAndClosesScreensAndHearsOfEachReturn() {
        // Built through a controller, not web, so the test can drive the stop-and-return cycle of
        // this same activity.
        ActivityController<NormalWebActivity> c = Robolectric.buildActivity(NormalWebActivity.class, new Intent(
                AppApplication.mContext, NormalWebActivity.class).putExtra("url", "https://sign.example/web/sign.html#/signInfo/list"));
        NormalWebActivity web = c.setup().get();
        send(web, "openWebView", "https://portal.example/web/basic.html#/informationDetail?id=n1");
        assertEquals("https://portal.example/web/basic.html#/informationDetail?id=n1",
                started(web, NormalWebActivity.class).getStringExtra("url"));
        // openWebView keeps this screen alive under the new one, and nothing has been sent to the
        // page yet.
        assertFalse(web.isFinishing());
        assertNull(shadowOf(web.webview).getLastEvaluatedJavascript());
        // Coming back to the screen is what sends the page refreshVideo.
        c.pause().stop().restart().start().resume();
        assertEquals("refreshVideo", toPage(web).getString("type"));

        send(web, "openSignList", null);
        started(web, OrderListActivity.class);
        // Unlike openWebView, openSignList finishes the web screen behind the order list.
        assertTrue(web.isFinishing());
        c.pause().stop().destroy();

        NormalWebActivity reset = web("https://sign.example/web/sign.html#/a");
        // resetWeb reopens the web screen on the new url and finishes the old one, so only one
        // copy stays on the stack.
        send(reset, "resetWeb", "https://sign.example/web/sign.html#/b");
        assertEquals("https://sign.example/web/sign.html#/b", started(reset, NormalWebActivity.class).getStringExtra("url"));
        assertTrue(reset.isFinishing());
        NormalWebActivity close = web("https://sign.example/web/sign.html#/a");
        send(close, "close", null);
        assertTrue(close.isFinishing());
    }

    @Test
    public void theoryExamOpensFromTheCollectionScreenWithItsRecorderAndLockedBackKey() throws Exception {
        freshStudent("1");
        // The card code is kept so the collector can search for this exact enrolment; paid is set
        // so it shows up with its remaining attempts.
        String card = "33" + System.nanoTime(), id = sign("1", true, "examType", "1", "theoryId", "t1", "cardCode", card);
        // Switches the session to a collector after the student's enrolment was created; the
        // collection screen works under that login.
        session("collector1", "123456", "1");
        // Granted before the collection screen starts, as opening the exam from it uses the
        // camera.
        shadowOf(AppApplication.mContext).grantPermissions("android.permission.CAMERA");
        ExamVideoCollectActivity collect = Robolectric.buildActivity(ExamVideoCollectActivity.class).setup().get();
        ((EditText) collect.findViewById(R.id.search_et)).setText(card);
        collect.findViewById(R.id.search_tv).performClick();
        View list = collect.findViewById(R.id.content_rv);
        // The row appears only after the search reply, so the list is re-laid-out on every poll
        // until the text shows.
        waitFor(() -> find(laid(list), "乐理考试（剩2次）") != null);
        tap(list, "乐理考试（剩2次）");
        NormalWebActivity exam = next(collect);
        assertTrue(exam.webview.getUrl().startsWith("https://app.exam-portal.example/web/exam.html#/examEntry/confirm?examNo=20"));
        assertTrue(exam.webview.getUrl().endsWith("&orgId=1&isDev=2"));

        // params is a JSON string; signId, questionId and isDev are handed to the recorder as
        // intent extras.
        send(exam, "recordTheoryVideo", "{\"signId\":\"" + id + "\",\"questionId\":\"q7\",\"isDev\":\"2\"}");
        Intent rec = started(exam, HearingRecorderActivity.class);
        assertEquals("q7", rec.getStringExtra("questionId"));
        assertEquals("2", rec.getStringExtra("isDev"));

        // On the theory video exam page the back key is swallowed, so the candidate cannot leave
        // the exam with it.
        exam.webview.loadUrl("https://app.exam-portal.example/web/exam.html#/musicTheory/videoExam?signId=" + id);
        back(exam);
        assertFalse(exam.isFinishing());
    }

    @Test
    public void org2ExamOpensFromOrderDetailsAndBackLeavesAnUnlockedPage() throws Exception {
        freshStudent("2");
        String id = sign("2", true, "examType", "0", "subjectId", "s4", "subjectLevelId", "l5");
        shadowOf(AppApplication.mContext).grantPermissions("android.permission.CAMERA");
        // The subject code is given as an extra here, while the enrolment itself comes from the
        // server by signId.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent(AppApplication.mContext,
                OrderDetailsActivity.class).putExtra("signId", id).putExtra("subjectCode", "501")).setup().get();
        TextView record = details.findViewById(R.id.recording);
        // The button text is filled in asynchronously from the order details, and only then is the
        // click meaningful.
        waitFor(() -> "录制考试视频".equals(record.getText().toString()));
        record.performClick();
        NormalWebActivity exam = next(details);
        // For org 2 the exam link carries a numeric examNo and the org and ends there, with no
        // isDev part as in the org 1 case.
        assertTrue(exam.webview.getUrl().matches("https://sign.example/web/exam.html#/examEntry/confirm\\?examNo=\\d+&orgId=2"));

        // On this entry page back is not locked, so the screen finishes.
        back(exam);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void uploadPicAsksForPermissionsThenSendsTheUploadedPictureToThePage() throws Exception {
        session("student1", "123456", "1");
        NormalWebActivity web = web("https://sign.example/web/sign.html#/enter/signEdit?editType=editPart&id=1004");
        send(web, "uploadPic", "0");
        // Robolectric records requestPermissions as a started activity with this action, which
        // shows the permission request was made before any picker opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(web).getNextStartedActivity().getAction());
        shadowOf(web.getApplication()).grantPermissions(PHOTO);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the three; only after this does the
        // photo or album popup appear.
        web.onRequestPermissionsResult(10010, PHOTO, new int[]{0, 0, 0});
        View pop = shadowOf(web.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(laid(pop)).containsAll(java.util.Arrays.asList("拍照", "相册")));

        // album, no crop: the picked file is uploaded as it is
        tap(pop, "相册");
        IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
        // The album picker is started for result, and the result is delivered back with the intent
        // Robolectric recorded for that request.
        assertEquals(10002, album.requestCode);
        File picked = new File(web.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> shadowOf(web.webview).getLastEvaluatedJavascript() != null);
        // Kept so the crop case below can wait for a different uploaded URL.
        String url = toPage(web).getString("params");
        assertEquals("receivePic", toPage(web).getString("type"));
        assertTrue(url.startsWith(System.getProperty("yinxie.server") + "/files/"));

        // album with crop: the system crop writes its output, which is imported
        send(web, "uploadPic", "1");
        tap(shadowOf(web.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        album = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop activity is never run, so the test writes the bytes to the EXTRA_OUTPUT file
        // the app chose; the activity reads that file back, not the result intent.
        Files.write(new File(out.getPath()).toPath(), new byte[]{4, 5, 6});
        shadowOf(web).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !url.equals(toPage(web).getString("params")));
        assertTrue(toPage(web).getString("params").startsWith(System.getProperty("yinxie.server") + "/files/"));

        // camera, no crop: the photo the camera wrote is uploaded
        send(web, "uploadPic", "0");
        // The previous upload URL, so the wait below ends only once the camera photo has been
        // sent.
        String before = toPage(web).getString("params");
        tap(shadowOf(web.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the external cache directory under the URI's last path segment,
        // as the app reads it back from there.
        Files.write(new File(web.getExternalCacheDir(), shot.getLastPathSegment()).toPath(), new byte[]{7, 8});
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !before.equals(toPage(web).getString("params")));
    }

    @Test
    public void fileInputOnAPageOpensTheChooserAndGetsThePickedFile() {
        NormalWebActivity web = web("https://sign.example/web/sign.html#/enter/signEdit");
        WebChromeClient client = shadowOf(web.webview).getWebChromeClient();
        // Calls the chrome client as WebView would for a page's file input, with a params object
        // that requests a single image.
        client.onShowFileChooser(web.webview, v -> { }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        assertEquals(NormalWebActivity.REQUEST_SELECT_FILE, shadowOf(web).getNextStartedActivityForResult().requestCode);

        // Starts as EMPTY, not null, so a null afterwards proves the callback ran.
        Uri[] legacy = {Uri.EMPTY};
        client.openFileChooser(v -> legacy[0] = (Uri) v, "image/*", "");
        IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancelled chooser still answers the page, with null, so the page's file input is
        // released.
        assertNull(legacy[0]); // a cancelled chooser still answers the page, with nothing
        client.openFileChooser(v -> legacy[0] = (Uri) v, "image/*", "");
        chooser = shadowOf(web).getNextStartedActivityForResult();
        Uri file = Uri.parse("file:///sdcard/a.jpg");
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, legacy[0]);
    }

    @Test
    public void signListMessagesOpenSeatRecordersAndPlayerAndSaveTheTicket() throws Exception {
        session("student1", "123456", "1");
        NormalWebActivity web = web("https://sign.example/web/sign.html#/signInfo/list?backType=close");
        send(web, "chooseSeat", "1002");
        assertEquals("1002", started(web, ChooseExamRoomActivity.class).getStringExtra("signId"));
        send(web, "jiangsuRecord", "{\"id\":\"1002\",\"subjectCode\":\"01\"}");
        Intent rec = started(web, AliyunVideoRecorder.class);
        assertEquals("1002", rec.getStringExtra("signId"));
        // isDev is "0" even though the page sent none, so the recorder always gets a value.
        assertEquals("0", rec.getStringExtra("isDev"));
        send(web, "previewVideo", "{\"videoId\":\"vod3001\"}");
        assertEquals("vod3001", started(web, VodPlayerActivity.class).getStringExtra("vid"));

        // The two enrolments give different results from the server: one has no usable ticket link
        // and shows an error toast, the other is saved to the album.
        send(web, "downloadExamCard", "1002");
        waitFor(() -> "链接错误，请联系工作人员".equals(lastToast()));
        send(web, "downloadExamCard", "1003");
        waitFor(() -> "已保存至相册".equals(lastToast()));
    }

    @Test
    public void scanCodeOpensTheScannerAndAYinxieCodeOpensTheScorePageOfTheOrg() throws Exception {
        session("examiner1", "123456", "1");
        shadowOf(AppApplication.mContext).grantPermissions("android.permission.CAMERA");
        NormalWebActivity web = web("https://sign.score.example/web/score.html#/jiangsuScore/list?orgId=1");
        send(web, "scanCode", null);
        IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertEquals(ZxingActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Building the scanner from the recorded intent checks that it can start; whatever it
        // starts is then cleared so the nulls below refer only to scan results.
        Robolectric.buildActivity(ZxingActivity.class, scan.intent).setup();
        shadowOf(web).clearNextStartedActivities();

        // A code of the form yinxie:<signId> opens the score detail page of that enrolment, with
        // backType=close.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "yinxie:1003"));
        assertEquals("https://sign.exam-portal.example/web/score.html#jiangsuScore/detail?signId=1003&backType=close",
                started(web, NormalWebActivity.class).getStringExtra("url"));
        // Any other text is rejected with a toast, and so is nothing started; a cancelled scan
        // also starts nothing.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "http://x/1003"));
        assertEquals("二维码错误", lastToast());
        assertNull(shadowOf(web).getNextStartedActivity());
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(web).getNextStartedActivity());

        // The stored org picks the route: with org 2 the same code leads to the video record
        // confirm page, and the sign id is URL-encoded, so "20 01" becomes "20%2001".
        SharedPreferencesUtils.put(web, "org", "2");
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "yinxie:20 01"));
        assertEquals("https://sign.exam-portal.example/web/score.html#/jiangsuScore/cnVideoRecordConfirm?signId=20%2001&backType=close",
                started(web, NormalWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void payOpensThePickerOrdersOnTheServerAndTellsThePageWhenPaid() throws Exception {
        freshStudent("1");
        String one = sign("1", false, "examType", "1", "theoryId", "t1"), two = sign("1", false, "examType", "1", "theoryId", "t2");
        // Registers the Alipay package with the shadow package manager so the app sees the payment
        // app as installed.
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(AppApplication.mContext.getPackageManager()).installPackage(alipay);
        NormalWebActivity web = web("https://sign.example/web/sign.html#/signInfo/list?backType=close");

        send(web, "pay", one);
        tap(shadowOf(web.getApplication()).getLatestPopupWindow().getContentView(), "确认支付");
        // PayTask answers "6001" by default, which the app shows as cancelled and does not report
        // to the page.
        waitFor(() -> "取消付款!".equals(lastToast()));
        assertNull(shadowOf(web.webview).getLastEvaluatedJavascript());

        // PayTask's private static paid flag makes payV2 answer "9000"; it is static, so it is
        // reset in finally for the tests that follow.
        java.lang.reflect.Field paid = com.alipay.sdk.app.PayTask.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            // Ids joined by a comma are paid together in one order.
            send(web, "pay", one + "," + two);
            tap(shadowOf(web.getApplication()).getLatestPopupWindow().getContentView(), "确认支付");
            waitFor(() -> "支付成功!".equals(lastToast()));
        } finally {
            paid.set(null, false);
        }
        assertEquals("payResult", toPage(web).getString("type"));
        // The page hears payResult with params "1" only after a paid answer.
        assertEquals("1", toPage(web).getString("params"));
        String token = (String) SharedPreferencesUtils.get(web, "token", "");
        // Both enrolments point to the same order number, which starts with "P", showing one
        // server order covered both.
        String order = new JSONObject(api("/api/app/sign/getInfo", "1", token, "signId", two).getString("result")).getString("orderNo");
        assertEquals(order, new JSONObject(api("/api/app/sign/getInfo", "1", token, "signId", one).getString("result")).getString("orderNo"));
        assertTrue(order.startsWith("P"));
    }
}
