/*
 * Robolectric tests, with native graphics, that drive the recording, preview, upload, video
 * choice, face check and player screens against the test server. Several tests make a paid
 * enrolment for a fresh student, then start a recorder either through its own start helper or
 * through a bridge message sent to a NormalWebActivity page. Dialogs and countdowns are stepped by
 * idling the main looper in whole seconds. The preview screen that follows is pushed through
 * upload, and then the test checks what the server stored or what script the page was sent.
 * Uploads are prepared by registering metadata and a frame for the take's path with the media
 * metadata retriever shadow.
 */
package com.lanlabex.yinxie.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.GetUploadVideoListActivity;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.VodPlayerActivity;
import com.lanlabex.yinxie.activity.record.AliyunVideoPreActivity;
import com.lanlabex.yinxie.activity.record.AliyunVideoRecorder;
import com.lanlabex.yinxie.activity.record.MatchPreActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.record.FastClickUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;

/** Recording, uploading and choosing exam videos, the face check and the player. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest extends AppTestBase {
    /**
     * These are the permissions the recorder asks for. The denial test reuses the array as the
     * permission list, so its result array needs one entry for each of these four.
     */
    private static final String[] RECORD = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by paidSign and sent by server, so server calls that need a login only make sense after
     * paidSign.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // a new app process has seen no click; the fake clock restarts with every test, the static field would not
        java.lang.reflect.Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -1000 lies before any time the restarted clock can show, so the first click of a test is
        // not seen as following an earlier one.
        last.setLong(null, -1000);
    }

    /** A new student of org 1 with a paid enrolment for piano level 1 (a district without fees); answers its id. */
    private String paidSign() throws Exception {
        // The nanoTime-based account name is new on each call and doubles as the card code, so
        // every call registers a different student.
        String account = "v" + System.nanoTime(), code = api("/api/app/getAndroidVerify", "1", "").getString("result");
        api("/api/app/register", "1", "", "account", account, "password", "123456", "cardCode", account,
                "verifyCode", code.substring(code.indexOf("code=") + 5));
        session(account, "123456", "1");
        token = (String) SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        // No pay call follows: the method's contract rests on this district charging no fee, so
        // the enrolment made here is the paid one whose signId is answered.
        return api("/api/app/sign/addSign", "1", token, "cityId", "320505", "placeId", "p4", "examType", "0",
                "subjectId", "s1", "subjectLevelId", "l1", "name", "李乐", "cardCode", account, "pic", "x.png")
                .getJSONObject("result").getString("signId");
    }

    private JSONObject server(String path, String... params) throws Exception {
        // Every call here goes to org 1 with the token stored by paidSign.
        return api(path, "1", token, params);
    }

    private static void idle(int seconds) {
        // idleFor moves the looper clock forward and runs every task that falls due, which is how
        // the countdowns below are passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity host() {
        // A plain activity that the recorder is started from, so the started recorder can be
        // followed from it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The preview screen: the video gets a frame for its cover, then 上传视频 until the save answers. */
    private static Activity upload(Activity preview) {
        return upload(preview, "保存成功");
    }

    private static Activity upload(Activity preview, String end) {
        // The frame's 54 by 96 size matches the width and height registered for the same path
        // below, so the cover taken from it agrees with the metadata.
        Bitmap frame = Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        String path = preview.getIntent().getStringExtra("path");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "54");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
        ShadowMediaMetadataRetriever.addFrame(path, 1000, frame);
        // The progress text both starts the upload and shows its outcome, so its text is what the
        // code waits on: 保存成功 by default, or 重新上传 when the caller expects a refusal.
        preview.findViewById(R.id.progress_text).performClick();
        waitFor(() -> end.equals(text(preview, R.id.progress_text)));
        return preview;
    }

    /** A preview screen for a recorded take, started as the recorder starts it. */
    private static Activity preview(Class<? extends Activity> screen, String... extras) throws Exception {
        // The take holds a line of text that the graded test later reads back from the server's
        // copy of the upload.
        File take = new File(RuntimeEnvironment.getApplication().getFilesDir(), "take.mp4");
        Files.write(take.toPath(), "stand-in recording".getBytes("UTF-8"));
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("path", take.getPath()).putExtra("duration", "00分05秒");
        // extras are read as key, value pairs, so they must come in an even number.
        for (int i = 0; i < extras.length; i += 2) it.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    @Test
    public void gradedRecordingWithFaceCheckIsUploadedAndSaved() throws Exception {
        String signId = paidSign();
        Activity order = host();
        // Started with signId, subject 01, four empty strings and isDev 0. The mock path below
        // arrives at the preview with isDev 1 instead.
        AliyunVideoRecorder.startRecordForResult(order, signId, "01", "", "", "", "", "0");
        Activity rec = next(order);
        // the subject's recording notes, readable for 20 s before 已阅读 can be pressed
        Dialog notes = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) notes.findViewById(R.id.content)).getText().toString().startsWith("钢琴：请将手机横放"));
        TextView read = notes.findViewById(R.id.confirm);
        assertFalse(read.isEnabled());
        // The notes dialog's outer container must be 300 dp wide, turned into pixels at this
        // screen's density and rounded.
        assertEquals(Math.round(300 * rec.getResources().getDisplayMetrics().density), ((View) read.getParent().getParent()).getWidth());
        // Twenty seconds of idling pass the reading countdown that keeps 已阅读 disabled.
        idle(20);
        assertEquals("已阅读", read.getText().toString());
        read.performClick();
        assertFalse(notes.isShowing());
        assertEquals("请固定手机拍摄角度", text(rec, R.id.title));
        rec.findViewById(R.id.ready_btn).performClick();
        assertEquals("人脸识别成功后，将于20秒后自动录制", text(rec, R.id.title));
        // Permissions are granted only after the notes, just before the record button needs them
        // for the face check.
        grant();
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        waitFor(() -> "识别成功，倒计时结束开始正式录制！".equals(lastToast()));
        assertEquals("请保持提示框与乐器图案基本保持一致", text(rec, R.id.title));
        // the recording starts when the 20 s countdown ends, not before
        assertEquals("开始录制", text(rec, R.id.aliyun_record_btn));
        assertFalse(rec.findViewById(R.id.aliyun_record_btn).isEnabled());
        // Twenty-one seconds pass the 20 s countdown with a second to spare; the button then reads
        // 完成录制 while recording runs.
        idle(21);
        assertEquals("完成录制", text(rec, R.id.aliyun_record_btn));
        // Three more seconds of recording pass before the take is finished.
        idle(3);
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        idle(1);
        Activity preview = upload(next(rec));
        // By the time the preview is read, the recorder has finished itself.
        assertTrue(rec.isFinishing());
        assertEquals("保存成功", lastToast());
        Intent page = shadowOf(preview).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        // After a save, the preview opens the page for choosing the exam video, with this signId
        // and subject code in the url.
        assertEquals("https://app.example/web/sign.html#/signInfo/chooseJiangSuVideo?backType=close&signId=" + signId
                + "&subjectCode=01", page.getStringExtra("url"));
        JSONObject videos = server("/api/app/video/getUploadVideo", "signId", signId).getJSONObject("result");
        // pageSize is 2 after one graded save, while the practice test below keeps it at 3 with no
        // listed videos, so a graded save lowers it by one.
        assertEquals(2, videos.getInt("pageSize"));
        JSONObject video = videos.getJSONArray("data").getJSONObject(0);
        assertTrue(video.getString("cover").contains("/files/"));
        assertTrue(video.getString("videoTime").endsWith("秒"));
        // The upload is fetched back from the server's files path by its videoId and must begin
        // with the text written into the take.
        URL file = new URL(System.getProperty("yinxie.server") + "/files/" + video.getString("videoId") + ".mp4");
        assertTrue(new Scanner(file.openStream(), "UTF-8").nextLine().startsWith("stand-in recording"));
    }

    private static NormalWebActivity page() {
        // The page is only a host for bridge messages; no page script runs in these tests.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class).putExtra("url", "https://sign.example/web/exam.html");
        return Robolectric.buildActivity(NormalWebActivity.class, it).setup().get();
    }

    /** What the page's script sends through the bridge. */
    private static void send(NormalWebActivity page, String type, Object params) throws Exception {
        // Wraps type and params into the message object the page's script sends and dispatches it
        // under clientFunction with no callback.
        page.webview.dispatch("clientFunction", new JSONObject().put("type", type).put("params", params).toString(), null);
    }

    private static String toPage(NormalWebActivity page) {
        // Only the most recent script evaluation is kept, so assertions read it right after the
        // step that answers the page.
        return shadowOf(page.webview).getLastEvaluatedJavascript();
    }

    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the button's handler finish before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void practiceRecordingIsSavedAsPractice() throws Exception {
        String signId = paidSign();
        NormalWebActivity page = page();
        // mockRecord names the enrolment id rather than signId and leads to a preview started with
        // isDev 1, as checked below.
        send(page, "mockRecord", new JSONObject().put("id", signId).put("subjectCode", "01"));
        Activity rec = next(page);
        idle(20);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        rec.findViewById(R.id.ready_btn).performClick();
        grant();
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        waitFor(() -> "识别成功，倒计时结束开始正式录制！".equals(lastToast()));
        // Twenty-four seconds cover the 20 s countdown and a few seconds of recording.
        idle(24);
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        idle(1);
        Activity preview = upload(next(rec));
        assertEquals("1", preview.getIntent().getStringExtra("isDev"));
        JSONObject videos = server("/api/app/video/getUploadVideo", "signId", signId).getJSONObject("result");
        // A practice save lists no video and leaves pageSize at 3, unlike the graded save, which
        // left 2.
        assertEquals(3, videos.getInt("pageSize"));
        assertEquals(0, videos.getJSONArray("data").length());
    }

    @Test
    public void choosingTheExamVideoConfirmsItOnTheServer() throws Exception {
        String signId = paidSign();
        // Three videos are stored directly through the server with lengths 01分00秒 to 01分02秒. With
        // them stored the screen shows no attempts left, as asserted below.
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            String vid = server("/api/app/getPlayInfo/uploadInfo", "title", signId).getJSONObject("result").getString("videoId");
            ids[i] = server("/api/app/video/add", "signId", signId, "videoId", vid, "cover", "", "videoTime", "01分0" + i + "秒",
                    "pic", "", "isDev", "0").getString("result");
        }
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GetUploadVideoListActivity.class)
                .putExtra("signId", signId).putExtra("subjectCode", "01");
        Activity list = Robolectric.buildActivity(GetUploadVideoListActivity.class, it).setup().get();
        RecyclerView rows = list.findViewById(R.id.video_list);
        // Three videos are stored, yet four list items are awaited, so adapter positions need not
        // equal indexes in ids.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Measuring and laying out by hand makes row holders exist for
        // findViewHolderForAdapterPosition; 4000 px of height keeps all four rows laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        assertEquals("剩余0次机会", text(list, R.id.surplus_num));
        // With no attempts left, the record entry only repeats the remaining count as a toast.
        list.findViewById(R.id.go_video_view).performClick();
        assertEquals("剩余0次机会", lastToast());
        list.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择视频", lastToast());
        // Pressing confirm with nothing chosen gave 请选择视频. After choosing position 1, confirm asks
        // before saving.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.click_view).performClick();
        list.findViewById(R.id.confirm_button).performClick();
        assertEquals("您确认选择该视频为考试视频吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmDialog();
        waitFor(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("考试完成", lastToast());
        // After confirming, getVideoInfo must name the video stored second as the chosen one.
        assertEquals(ids[1], server("/api/app/sign/getVideoInfo", "signId", signId).getJSONObject("result").getString("id"));
    }

    @Test
    public void playerIsPreparedWithThePlayInfoFromTheServer() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity.class)
                .putExtra("vid", "vod3002").putExtra("videoCover", "http://server.example/img/556677.png");
        ViewGroup player = Robolectric.buildActivity(VodPlayerActivity.class, it).setup().get().findViewById(R.id.video_view);
        // the system creates the surface under the cover
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.getChildAt(0)).getFakeSurfaceHolder();
        // Each registered callback is told that the surface exists, as the system would tell it,
        // so the player can take the holder as its display.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        waitFor(() -> "视频准备完成".equals(lastToast()));
        // Reflection reads mAliPlayer and its mDisplay to prove that the fake holder became the
        // player's display.
        assertSame(holder, ReflectionHelpers.getField(ReflectionHelpers.getField(player, "mAliPlayer"), "mDisplay"));
        assertEquals(View.GONE, player.getChildAt(1).getVisibility());
        // The same intent is reused with a vid that has no play info on the server.
        it.putExtra("vid", "vod-none");
        player = Robolectric.buildActivity(VodPlayerActivity.class, it).setup().get().findViewById(R.id.video_view);
        waitFor(() -> "视频不存在".equals(lastToast()));
        // One more second passes and the toast is still 视频不存在, so nothing later replaces the
        // error, and the second child stays visible.
        idle(1);
        assertEquals("视频不存在", lastToast());
        assertEquals(View.VISIBLE, player.getChildAt(1).getVisibility());
    }

    @Test
    public void pageRecordingWithoutFaceCheckIsSavedForTheTrack() throws Exception {
        String signId = paidSign();
        NormalWebActivity page = page();
        // With musicTypeId and trackId set, ready goes straight to recording with no face check;
        // ready_time shows 20 and the button already reads 完成录制.
        send(page, "recordVideo", new JSONObject().put("signId", signId).put("subjectCode", "01")
                .put("musicTypeId", "m1").put("trackId", "t1").put("isDev", "0"));
        Activity rec = next(page);
        rec.findViewById(R.id.ready_btn).performClick();
        assertEquals("请保持提示框与乐器图案基本保持一致", text(rec, R.id.title));
        assertEquals("完成录制", text(rec, R.id.aliyun_record_btn));
        assertEquals("20", text(rec, R.id.ready_time));
        idle(21);
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        idle(1);
        upload(next(rec));
        JSONObject videos = server("/api/app/video/getUploadVideo", "signId", signId).getJSONObject("result");
        // The track recording is saved as one listed video.
        assertEquals(1, videos.getJSONArray("data").length());
    }

    @Test
    public void listeningAnswerShowsTheQuestionChecksTheFaceAndIsSaved() throws Exception {
        String signId = paidSign();
        grant();
        NormalWebActivity page = page();
        // qrCodeUrl gives the question image that the recorder shows in a dialog once ready is
        // pressed.
        send(page, "recordListenVideo", new JSONObject().put("signId", signId).put("isDev", "0").put("qrCodeUrl", "http://server.example/img/000000.png"));
        Activity rec = next(page);
        rec.findViewById(R.id.ready_btn).performClick();
        assertEquals("扫描二维码获取题目", text(rec, R.id.title));
        // Confirming the question dialog moves the recorder on to the face check.
        confirmDialog();
        assertEquals("请进行人脸识别，获取题目", text(rec, R.id.title));
        idle(1);
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        // advanceBy moves the system clock without running looper tasks, in addition to the idle
        // above.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        waitFor(() -> "识别成功！".equals(lastToast()));
        assertEquals("正在录制", text(rec, R.id.title));
        assertEquals("完成录制", text(rec, R.id.aliyun_record_btn));
        // Eleven seconds of answer recording pass before it is finished.
        idle(11);
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        idle(1);
        Activity preview = upload(next(rec));
        Intent main = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP alone, so the preview returns to
        // MainActivity and clears the screens above it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        // theoryTimes reads 1 after the single listening answer is saved.
        assertEquals(1, server("/api/app/sign/getInfo", "signId", signId).getJSONObject("result").getInt("theoryTimes"));
    }

    @Test
    public void matchVideoIsSavedAndThePageIsTold() throws Exception {
        grant();
        NormalWebActivity page = page();
        // matchSignId gets a nanoTime suffix so that each run uses an id no earlier run has used.
        send(page, "matchRecordVideo", new JSONObject().put("matchSignId", "m" + System.nanoTime()).put("stageId", "st1").put("trackName", "小步舞曲"));
        Activity rec = next(page);
        rec.findViewById(R.id.ready_btn).performClick();
        assertEquals("完成录制", text(rec, R.id.aliyun_record_btn));
        idle(11);
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        idle(1);
        Activity preview = next(rec);
        // Match takes preview in MatchPreActivity rather than the exam preview screen.
        assertEquals(MatchPreActivity.class, preview.getClass());
        upload(preview);
        // The page is answered with a script that names closeMatchRecordView and success.
        assertTrue(toPage(page).contains("closeMatchRecordView"));
        assertTrue(toPage(page).contains("success"));
    }

    @Test
    public void matchCountdownFromTheRecordButtonHidesTheReadyButton() throws Exception {
        grant();
        NormalWebActivity page = page();
        send(page, "matchRecordVideo", new JSONObject().put("matchSignId", "m" + System.nanoTime()).put("stageId", "st1").put("trackName", "小步舞曲"));
        Activity rec = next(page);
        // Pressing record before ready starts the recording at once: the button already reads
        // 完成录制, and ready_btn is gone.
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        assertEquals("完成录制", text(rec, R.id.aliyun_record_btn));
        assertEquals(View.GONE, rec.findViewById(R.id.ready_btn).getVisibility());
    }

    @Test
    public void refusedSaveLetsTheVideoBeUploadedAgain() throws Exception {
        session("student1", "123456", "1"); // enrolment 1001 is not paid: the server takes no video for it
        // An empty and a set questionId go through the same refusal: the toast, 重新上传 on the button
        // and the progress view hidden.
        for (String questionId : new String[]{"", "11111"}) {
            Activity preview = upload(preview(AliyunVideoPreActivity.class, "signId", "1001", "questionId", questionId, "isDev", "0"), "重新上传");
            assertEquals("请先完成缴费", lastToast());
            assertEquals(View.GONE, preview.findViewById(R.id.progress).getVisibility());
        }
        // An empty matchSignId is refused with its own message, and the button again offers 重新上传.
        upload(preview(MatchPreActivity.class, "matchSignId", "", "stageId", "st1", "trackName", "小步舞曲"), "重新上传");
        assertEquals("赛事报名信息不存在", lastToast());
    }

    @Test
    public void faceCheckForTheWebExamAnswersThePage() throws Exception {
        String signId = paidSign();
        grant();
        NormalWebActivity page = page();
        // faceRecognition sends the bare signId as params, not an object.
        send(page, "faceRecognition", signId);
        // The request is only peeked, not consumed, so next can still follow it and receiveResult
        // can answer that same intent.
        Intent started = shadowOf(page).peekNextStartedActivityForResult().intent;
        Activity face = next(page);
        face.findViewById(R.id.aliyun_record_btn).performClick();
        waitFor(face::isFinishing);
        assertEquals("识别成功！", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // The face screen's result is handed back to the page by hand, and the page answers its
        // script with faceRecognitionOk.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(face).getResultIntent());
        assertTrue(toPage(page).contains("faceRecognitionOk"));
        // The server now records faceCheckTime for the enrolment.
        assertTrue(server("/api/app/sign/getInfo", "signId", signId).getJSONObject("result").has("faceCheckTime"));
    }

    @Test
    public void refusedPermissionOrCancelEndsTheRecording() throws Exception {
        Activity order = host();
        // Nothing is granted in this test, so the record button has to ask for the permissions.
        AliyunVideoRecorder.startRecordForResult(order, "1002", "01", "", "", "", "", "0");
        Activity rec = next(order);
        rec.findViewById(R.id.ready_btn).performClick();
        rec.findViewById(R.id.aliyun_record_btn).performClick();
        // 1001 is the request code the recorder uses; the denial is answered with that code,
        // RECORD and four denied results.
        assertEquals(1001, shadowOf(rec).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        rec.onRequestPermissionsResult(1001, RECORD, denied);
        assertEquals("请打开相机和录音权限，或检查相机是否可用", lastToast());
        assertTrue(rec.isFinishing());
        // cancelling the recording notes leaves the recorder too
        AliyunVideoRecorder.startRecordForResult(order, "1002", "01", "", "", "", "", "0");
        Activity again = next(order);
        // A second recorder shows the notes dialog again, and its cancel button finishes that
        // recorder.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        // a match recording given up tells the page
        grant();
        NormalWebActivity page = page();
        send(page, "matchRecordVideo", new JSONObject().put("matchSignId", "m1").put("stageId", "st1").put("trackName", "小步舞曲"));
        Activity match = next(page);
        // Giving up asks first; the recorder finishes and the page hears cancel only after OK is
        // pressed.
        match.findViewById(R.id.cancle_btn).performClick();
        assertEquals("确认放弃录制？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirmDialog();
        assertTrue(match.isFinishing());
        assertTrue(toPage(page).contains("closeMatchRecordView") && toPage(page).contains("cancel"));
    }

    @Test
    public void tooLittleFreeSpaceKeepsTheRecorderFromStarting() throws Exception {
        // External storage is pointed at a directory that does not exist, so the free-space check
        // finds too little room.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent-storage"));
        NormalWebActivity page = page();
        send(page, "recordVideo", new JSONObject().put("signId", "1002").put("subjectCode", "01").put("isDev", "0"));
        Activity rec = next(page);
        rec.findViewById(R.id.ready_btn).performClick();
        assertEquals("存储空间不足，无法录制", lastToast());
        // The button still reads 开始录制, which shows that recording never started.
        assertEquals("开始录制", text(rec, R.id.aliyun_record_btn));
    }
}
