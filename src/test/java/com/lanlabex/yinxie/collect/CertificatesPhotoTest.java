/*
 * Drives CertificatesPhotoActivity under Robolectric with a logged-in student and checks four
 * behaviours. Confirming a shot leads to an image the server can serve from the URL the activity
 * keeps. A denied camera shows the tip, and cancel asks before closing. Pausing stops the camera
 * preview and resuming restarts it. A tap followed by an upward drag on the preview raises the
 * exposure ratio. Each test builds a fresh activity through open(), and private state is read by
 * reflection.
 */
package com.lanlabex.yinxie.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.CertificatesPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** Photograph a certificate with the older recorder package tree. */
public class CertificatesPhotoTest extends AppTestBase {

    /**
     * The four permissions the refusal test expects the activity to request and answers; the
     * upload test grants them all up front.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static ActivityController<CertificatesPhotoActivity> open() throws Exception {
        // Stores org and token as the login screen would, before the activity starts and reads
        // them.
        session("student2", "123456", "1");
        Intent icon = new Intent().setClassName(RuntimeEnvironment.getApplication(), CertificatesPhotoActivity.class.getName())
                .putExtra("show_login", false);
        return Robolectric.buildActivity(CertificatesPhotoActivity.class, icon).setup();
    }

    @Test
    public void takeConfirmAndUploadThePhoto() throws Exception {
        // Granted first so the shutter click takes a photo instead of requesting permissions, as
        // in the refusal test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CertificatesPhotoActivity a = open().get();
        a.findViewById(R.id.take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Retaking keeps the page open; only the second round confirms.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 重拍
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        a.findViewById(R.id.take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The short idle lets the confirm work begin; waitFor then idles until the activity
        // finishes, after which the stored URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(a::isFinishing);
        // Read by reflection and then downloaded, so a missing URL or an image that will not
        // decode fails the test.
        String url = ReflectionHelpers.getField(a, "mCertificatesUrl");
        try (InputStream in = new URL(url).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(in)); // the cropped square photo is on the server
        }
    }

    @Test
    public void refusedCameraShowsTheTipAndCancelAsksFirst() throws Exception {
        CertificatesPhotoActivity a = open().get();
        a.findViewById(R.id.take_photo).performClick();
        // Nothing is granted in this test, so the click requests all four permissions instead of
        // taking a photo.
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions.length == 4);
        // Camera denied and the other three granted, since PERMISSION_GRANTED is 0.
        a.onRequestPermissionsResult(CertificatesPhotoActivity.PERMISSION_REQUEST_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals(a.getString(R.string.alivc_recorder_camera_permission_tip), lastToast());

        a.findViewById(R.id.cancle_btn).performClick();
        // Cancel opens a confirmation dialog; its positive button is what finishes the page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认放弃录制？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theCameraIsLetGoWhileThePageIsHidden() throws Exception {
        ActivityController<CertificatesPhotoActivity> page = open();
        // The activity's recorder object holds the mPreviewing flag that is checked across pause
        // and resume.
        Object camera = ReflectionHelpers.getField(page.get(), "mRecorder");
        page.pause();
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "mPreviewing"));
        page.resume();
        assertTrue(ReflectionHelpers.<Boolean>getField(camera, "mPreviewing"));
    }

    @Test
    public void aTapThenAnUpwardDragOnThePreviewRaisesTheExposure() throws Exception {
        CertificatesPhotoActivity a = open().get();
        View preview = a.findViewById(R.id.aliyun_preview);
        // a tap sets the focus there; a drag up a second later then raises the exposure
        int[][] events = {{0, MotionEvent.ACTION_DOWN, 400}, {0, MotionEvent.ACTION_UP, 400},
                {1000, MotionEvent.ACTION_DOWN, 400}, {1000, MotionEvent.ACTION_MOVE, 300}, {1000, MotionEvent.ACTION_UP, 300}};
        // Each row is {offset in ms, action, y} with x fixed at 100, so the second gesture starts
        // 1000 ms after the tap and moves up from y 400 to 300.
        long t = SystemClock.uptimeMillis();
        for (int[] e : events) {
            // Down time and event time both use the row's offset, so every row of one gesture
            // shares its start time.
            preview.dispatchTouchEvent(MotionEvent.obtain(t + e[0], t + e[0], e[1], 100, e[2], 0));
        }
        // The upward drag must leave the ratio above 0.5.
        assertTrue(ReflectionHelpers.<Float>getField(a, "mExposureCompensationRatio") > 0.5f);
    }
}
