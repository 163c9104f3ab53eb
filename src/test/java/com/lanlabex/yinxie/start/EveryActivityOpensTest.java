/*
 * A smoke test that walks every activity under the app's own package in the manifest and logs in
 * as the role the screen belongs to. It builds each screen's intent with the extras its callers
 * pass, runs it through setup and a short idle, then through pause, stop and destroy. A screen
 * fails when any stage throws, or when it shows an empty content view without finishing. Failures
 * are collected and reported together, so one broken screen does not hide the others. extras maps
 * a simple class name to its extras, and put stores the key/value pairs on the intent.
 */
package com.lanlabex.yinxie.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.bean.ChooseExamRoomsBean;
import com.lanlabex.yinxie.bean.ExamineeInfoBean;
import com.lanlabex.yinxie.bean.FindTutorialBean;
import com.lanlabex.yinxie.bean.PlaceBean;
import com.lanlabex.yinxie.bean.param.AddSignParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Every activity of the app's manifest opens, with the extras its callers pass, shows its layout and does not crash. */
public class EveryActivityOpensTest extends AppTestBase {

    @Test
    public void everyManifestActivityOpens() throws Exception {
        // Granted before any screen is built, so screens that check camera, audio or storage on
        // start find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // opened holds the screens that got through the whole lifecycle; failed holds one line per
        // broken screen with its reason.
        List<String> opened = new ArrayList<>(), failed = new ArrayList<>();
        // GET_ACTIVITIES fills the activities array with every activity the manifest declares,
        // library ones included, which is why the package filter follows.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith(pkg)) continue; // library screens (the crop screen) are opened by their library
            // as the user who reaches it: examiners and collection staff their screens, a student the others
            session(info.name.contains(".examiner.") ? "examiner1" : info.name.contains(".collection.") ? "collector1" : "student1", "123456", "1");
            // The part after the last dot is the switch key in extras; for example, a class ending
            // in .order.OrderDetailsActivity gives OrderDetailsActivity.
            Intent intent = extras(info.name.substring(info.name.lastIndexOf('.') + 1));
            // Setting the component explicitly makes the intent start exactly this manifest entry.
            intent.setClassName(pkg, info.name);
            try {
                @SuppressWarnings("unchecked")
                ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent).setup();
                // Server calls are awaited, the main looper runs 300 ms of posted and delayed
                // work, and calls started by that work are awaited again, so late callbacks also
                // run before the layout is checked.
                waitForCalls();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                waitForCalls();
                // android.R.id.content is the frame that setContentView fills, so having no
                // children means no layout was set.
                ViewGroup content = c.get().findViewById(android.R.id.content);
                // the WeChat pay callback has no layout: opened by anything but WeChat it closes at once
                if (content.getChildCount() == 0 && !c.get().isFinishing()) failed.add(info.name + ": no layout shown");
                // Tearing each screen down runs onPause, onStop and onDestroy, so crashes in those
                // are caught as well, and the next screen starts with this one gone.
                c.pause().stop().destroy();
                opened.add(info.name);
            } catch (Throwable t) {
                t.printStackTrace();
                failed.add(info.name + ": " + t);
            }
        }
        // Comparing against an empty string puts the name and reason of every failed screen into
        // the assertion message.
        assertEquals("", String.join("\n", failed));
        // A lower bound on the count keeps the test from passing when the package filter matches
        // almost nothing.
        assertTrue(opened.size() >= 40);
    }

    /** The intent each screen's caller builds (keys and typical values from the putExtra sites). */
    private static Intent extras(String screen) throws Exception {
        Intent it = new Intent();
        // A new temporary file is made on every call, whichever screen is asked for. It serves the
        // preview screens as their path extra, and its four bytes keep it non-empty.
        File video = File.createTempFile("take", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        switch (screen) {
            case "CourseDetailsActivity": // MaterialContentFragment
                put(it, "KEY_HAS_FOOT_VIEW", true, "KEY_TITLE", "钢琴考级曲集（一至五级）", "KEY_BUY_URL", "https://portal.example/web/basic.html#/box/recommend",
                        "KEY_AUTHOR", "江苏省音协", "KEY_VERSION", "2024版", "KEY_CONTENT", "<p>一至五级考级曲目</p>",
                        "KEY_COURSE_COVER", server() + "/img/5c6bc0.png", "KEY_CATEGORY_TYPE", "1");
                break;
            case "GetUploadVideoListActivity": // OrderDetailsActivity
            case "CertificatesPhotoActivity":
                // Both screens take the same signId and subjectCode; 1003 is one of student1's
                // enrolments.
                put(it, "signId", "1003", "subjectCode", "01");
                break;
            case "SelectItemActivity": // EnrolmentSecondActivity, the exam point
                // The lists are parsed by fastjson into the bean types the callers pass and are
                // then handed to put as Serializable values.
                put(it, "data", (Serializable) JSON.parseArray("[{\"id\":\"p1\",\"name\":\"玄武区少年宫考点\"}]", PlaceBean.class),
                        "from", "point", "cityId", "320102");
                break;
            case "SelectMoreItemActivity": // EnrolmentSecondActivity, the tutorial classes
                put(it, "data", (Serializable) JSON.parseArray("[{\"baseId\":1,\"baseName\":\"玄武区少年宫琴房\",\"courseHint\":\"<p>周六</p>\"}]",
                        FindTutorialBean.class));
                break;
            case "VodPlayerActivity": // OrderDetailsActivity, GetUploadVideoListActivity
                put(it, "vid", "vod3001", "videoCover", server() + "/img/445566.png");
                break;
            case "WebActivity": // AgreementActivity, HomeFragment
                put(it, "KEY_TITLE", "音协隐私政策", "KEY_URL", "https://app.exam-portal.example/web/#/PrivacyPolicy");
                break;
            case "ExamVideoCollectActivity": // BaseActivity, an exam number on the clipboard
                put(it, "show_login", false, "examNo", "202500001003");
                break;
            case "NormalWebActivity": // MyFragment
                put(it, "url", "https://sign.example/web/sign.html#/signInfo/list?backType=close");
                break;
            case "EnrolmentActivity": // EnrolmentSecondActivity
            case "PayActivity": // EnrolmentActivity
                // One AddSignParam serves both screens and only the key differs: PayActivity gets
                // it under KEY_PARAM, EnrolmentActivity under parms.
                put(it, screen.equals("PayActivity") ? "KEY_PARAM" : "parms", JSON.parseObject("{\"cityId\":\"320102\",\"cityName\":\"南京市玄武区\","
                        + "\"placeId\":\"p1\",\"placeName\":\"玄武区少年宫考点\",\"placeCode\":\"XW001\",\"subjectId\":\"s1\",\"subjectName\":\"钢琴\","
                        + "\"subjectLevelId\":\"l1\",\"subjectLevelName\":\"一级\",\"contact\":\"张伟\",\"phone\":\"13800000001\",\"address\":\"中山路1号\","
                        + "\"turoialIds\":\"[]\",\"examType\":\"0\",\"examTypeName\":\"器乐/声乐考级\",\"isAuditLevel\":\"false\",\"pic\":\"" + server()
                        + "/img/88bbee.png\",\"name\":\"张小明\",\"sex\":\"男\",\"birthday\":\"2010-01-01\",\"cardCode\":\"320102201001019999\",\"cardType\":\"0\"}",
                        AddSignParam.class));
                break;
            case "DoScoreActivity": // ExamLevelVideoActivity
                put(it, "ExamineeInfoBean", JSON.parseObject("{\"name\":\"张小明\",\"videoId\":\"vod3001\",\"videoListId\":\"3001\",\"sex\":\"男\","
                        + "\"cardCode\":\"320102201001011234\",\"placeName\":\"玄武区少年宫考点\",\"cityName\":\"南京市玄武区\",\"subjectName\":\"钢琴九级\"}",
                        ExamineeInfoBean.class));
                break;
            case "ChooseExamRoomActivity": // OrderListActivity, NormalWebActivity
                put(it, "signId", "1002");
                break;
            case "ChooseExamRoomDetailsActivity": // ChooseExamRoomActivity
                put(it, "signId", "1002", "seatParms", JSON.parseObject("{\"id\":\"c1\",\"houName\":\"A101\",\"code\":\"KC01\",\"count\":20,"
                        + "\"subjectName\":\"钢琴\",\"subjectLevelName\":\"钢琴一级\",\"placeName\":\"玄武区少年宫考点\"}", ChooseExamRoomsBean.class));
                break;
            case "OrderDetailsActivity": // OrderListActivity
                // remainingTimes is passed as a number, as OrderListActivity passes it and as
                // OrderListTest reads it back with getIntExtra.
                put(it, "signId", "1003", "subjectCode", "01", "remainingTimes", 2);
                break;
            case "AliyunVideoRecorder": // OrderDetailsActivity
            case "RecordNoFaceActivity": // NormalWebActivity recordVideo
                put(it, "signId", "1003", "subjectCode", "01", "certificatesUrl", "", "imageBase64", "", "trackId", "", "musicTypeId", "", "isDev", "0");
                break;
            case "AliyunVideoPreActivity": // AliyunVideoRecorder
                // path is the temporary file written above; duration is preformatted text, not a
                // number.
                put(it, "isDev", "0", "path", video.getPath(), "signId", "1003", "certificatesUrl", "", "duration", "00分05秒", "subjectCode", "01");
                break;
            case "FaceRecognitionActivity": // NormalWebActivity faceRecognition
            case "RecordOfflineActivity": // DeviceMainActivity
                put(it, "signId", "1003");
                break;
            case "HearingRecorderActivity": // NormalWebActivity recordListenVideo
                put(it, "signId", "1003", "questionId", "11111", "isDev", "0", "qrCodeUrl", "");
                break;
            case "MatchRecordActivity": // NormalWebActivity matchRecordVideo
                put(it, "matchSignId", "m1", "stageId", "1", "certificatesUrl", "", "imageBase64", "", "trackName", "初赛");
                break;
            case "MatchPreActivity": // MatchRecordActivity
                put(it, "matchSignId", "m1", "stageId", "1", "trackName", "初赛", "path", video.getPath(), "certificatesUrl", "", "duration", "00分05秒");
                break;
            case "OfflineVideoPreActivity": // RecordOfflineActivity
                put(it, "path", video.getPath(), "signId", "1003", "duration", "00分05秒");
                break;
            // Screens without a case get an intent with no extras; the caller sets the component.
            default: // opened without extras (or with the empty pair its caller adds)
        }
        return it;
    }

    private static void put(Intent it, Object... kv) {
        // kv must hold key, value pairs, so it must have an even length. Every key is cast to
        // String, and a value that is not a String, Boolean or Integer goes through the
        // Serializable cast.
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof String) it.putExtra((String) kv[i], (String) v);
            else if (v instanceof Boolean) it.putExtra((String) kv[i], (Boolean) v);
            else if (v instanceof Integer) it.putExtra((String) kv[i], (Integer) v);
            else it.putExtra((String) kv[i], (Serializable) v);
        }
    }

    private static String server() {
        // System.getProperty answers null when yinxie.server is not set, and the image extras that
        // build on this would then begin with null.
        return System.getProperty("yinxie.server");
    }
}
