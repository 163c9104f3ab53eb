/*
 * Runs DeviceMainActivity and the two screens it leads to against the test server, with direct
 * calls to the device API playing the exam side. The main test chains them. The device shows its
 * code, and the exam side binds a fresh Candidate and sends start. The recorder is then built from
 * the intent the device started, and a stop makes it hand its file to OfflineVideoPreActivity,
 * which uploads and saves it. Unbind and logout close the test. Two shorter tests build
 * RecordOfflineActivity and OfflineVideoPreActivity directly to check cancelling a recording and a
 * save the server refuses. Robolectric does not launch started activities, so each next screen is
 * built by hand from the captured intent.
 */
package com.lanlabex.yinxie.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.DeviceMainActivity;
import com.lanlabex.yinxie.activity.record.OfflineVideoPreActivity;
import com.lanlabex.yinxie.activity.record.RecordOfflineActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.record.FastClickUtil;
import com.lanlabex.yinxie.view.text.MenuTextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The phone as a recording device that the exam side starts and stops. */
public class DeviceModeTest extends AppTestBase {

    /** The device's state as the exam side reads it: null while no sign is bound. */
    private static JSONObject device(String code) {
        try {
            // optJSONObject gives null when result is absent or not an object, which is how an
            // unbound code reads; wrapping the checked exception lets waitFor lambdas call this.
            return api("/api/zhApp/device/query", "2", "", "code", code).optJSONObject("result");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The file's first frame, as a camera's video would have it. */
    private static void frame(String path) {
        // Robolectric's retriever knows only what is registered per path: a 64x48 size, zero
        // duration and a blank 64x48 bitmap at time 0.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    @Before
    public void noClickYet() {
        // a new app process has seen no click; the fake clock restarts with every test, the static field would not
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", -1000L);
    }

    @Test
    public void examSideStartsAndStopsTheRecordingThenTheVideoIsSaved() throws Exception {
        // A new paid enrolment each run, so the single upload counted later can only come from
        // this test.
        Candidate c = new Candidate("2", "设备考生", "subjectId", "s4", "subjectName", "中国音协钢琴", "subjectLevelId", "l5",
                "subjectLevelName", "一级");
        // The permission list is read from a bare instance so all of them are granted before the
        // real screen starts and asks for any.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new DeviceMainActivity().permission);
        Intent icon = new Intent().setClassName(RuntimeEnvironment.getApplication(), DeviceMainActivity.class.getName())
                .putExtra("show_login", false);
        ActivityController<DeviceMainActivity> controller = Robolectric.buildActivity(DeviceMainActivity.class, icon).setup();
        DeviceMainActivity device = controller.get();
        MenuTextView code = device.findViewById(R.id.codeV), status = device.findViewById(R.id.statusV);
        // The code and the unbound status arrive from the server asynchronously; both must be
        // shown before the exam side can address this device.
        waitFor(() -> !code.isTextEmpty() && "设备未绑定".equals(status.getText()));
        assertEquals("2", SharedPreferencesUtils.get(device, "org", ""));
        // The shown code must match the one saved in preferences under device_code.
        assertEquals(code.getText(), SharedPreferencesUtils.get(device, "device_code", ""));

        // the exam side binds the sign and starts: the recorder opens and the device reports it records
        api("/api/zhApp/device/updateAction", "2", "", "code", code.getText(), "action", "1", "signId", c.signId);
        // The device learns of the start by polling, so the recorder intent appears some time
        // later; peek leaves it queued for the next line to take.
        waitFor(() -> shadowOf(device).peekNextStartedActivity() != null);
        Intent start = shadowOf(device).getNextStartedActivity();
        assertEquals("设备已绑定", status.getText());
        assertEquals(c.signId, start.getStringExtra(RecordOfflineActivity.KEY_SIGN_ID));
        // The server must see action 2 for this code before the recorder is built.
        waitFor(() -> device(code.getText()).optInt("action") == 2);
        RecordOfflineActivity recorder = Robolectric.buildActivity(RecordOfflineActivity.class, start).setup().get();
        // Five fake seconds of recording before the stop is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // the exam side stops: the recorder finishes and hands the file to the preview, which uploads and saves it
        api("/api/zhApp/device/updateAction", "2", "", "code", code.getText(), "action", "3");
        // The stop also arrives by polling; the recorder then starts the preview and finishes.
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        assertTrue(recorder.isFinishing());
        Intent pre = shadowOf(recorder).getNextStartedActivity();
        assertEquals(c.signId, pre.getStringExtra("signId"));
        // Registered before the preview is built, so the frame data exists for the recorded path
        // when the preview starts.
        frame(pre.getStringExtra("path"));
        OfflineVideoPreActivity preview = Robolectric.buildActivity(OfflineVideoPreActivity.class, pre).setup().get();
        waitFor(preview::isFinishing);
        assertEquals("保存成功", lastToast());
        // After the save, the server's action for this code must reach 4.
        waitFor(() -> device(code.getText()).optInt("action") == 4);
        JSONObject videos = api("/api/app/video/getUploadVideo", "2", c.token, "signId", c.signId).getJSONObject("result");
        // Exactly one upload is listed for this candidate's sign.
        assertEquals(1, videos.getJSONArray("data").length());
        assertEquals(2, videos.getInt("pageSize"));

        // unbind, then leave: the server no longer binds the code, and polling stops
        device.findViewById(R.id.unbind).performClick();
        // Unbinding leaves the query without a result object, which device() returns as null.
        waitFor(() -> device(code.getText()) == null);
        device.findViewById(R.id.logout).performClick();
        assertTrue(device.isFinishing());
        // Runs the rest of the device screen's lifecycle so it is torn down before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelWhileRecordingStopsTheCamera() {
        // No server setup here: only the recorder's own start and cancel are checked.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecordOfflineActivity.class).putExtra(RecordOfflineActivity.KEY_SIGN_ID, "1");
        ActivityController<RecordOfflineActivity> controller = Robolectric.buildActivity(RecordOfflineActivity.class, start).setup();
        RecordOfflineActivity recorder = controller.get();
        // Two fake seconds are enough for the recorder to be recording by itself, as the next line
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(recorder.isRecording);
        recorder.findViewById(R.id.cancle_btn).performClick();
        // Confirms the abandon dialog that cancel opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.isFinishing());
        // The camera recorder's own flag, read by reflection, must show that recording stopped and
        // not just that the page closed.
        assertFalse(ReflectionHelpers.<Boolean>getField(recorder.mRecorder, "mRecording"));
        controller.pause().stop().destroy();
    }

    @Test
    public void refusedSaveLetsTheVideoBeUploadedAgain() throws Exception {
        File take = new File(RuntimeEnvironment.getApplication().getFilesDir(), "take.mp4");
        // These bytes are not a real video; frame() supplies the metadata the preview reads.
        Files.write(take.toPath(), "stand-in recording".getBytes("UTF-8"));
        frame(take.getPath());
        // signId "none" matches no enrolment, so the server refuses the save.
        Intent pre = new Intent(RuntimeEnvironment.getApplication(), OfflineVideoPreActivity.class).putExtra("signId", "none")
                .putExtra("path", take.getPath()).putExtra("duration", "00分05秒");
        OfflineVideoPreActivity preview = Robolectric.buildActivity(OfflineVideoPreActivity.class, pre).setup().get();
        TextView button = preview.findViewById(R.id.progress_text);
        // The progress button's text changes to the retry label once the save fails.
        waitFor(() -> "重新上传".equals(button.getText().toString()));
        assertEquals("报名信息不存在", lastToast());
        // The progress bar is hidden and the page stays open so the upload can be retried.
        assertEquals(View.GONE, preview.findViewById(R.id.progress).getVisibility());
        assertFalse(preview.isFinishing());
    }
}
