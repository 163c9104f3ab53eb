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

import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.CertificatesPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** J45: photograph a certificate with the older recorder package tree. */
public class CertificatesPhotoTest extends AppTestBase {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static CertificatesPhotoActivity open() throws Exception {
        session("student2", "123456", "1");
        Intent icon = new Intent().setClassName(RuntimeEnvironment.getApplication(), CertificatesPhotoActivity.class.getName())
                .putExtra("show_login", false);
        return Robolectric.buildActivity(CertificatesPhotoActivity.class, icon).setup().get();
    }

    @Test
    public void takeConfirmAndUploadThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CertificatesPhotoActivity a = open();
        a.findViewById(R.id.take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 重拍
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        a.findViewById(R.id.take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(a::isFinishing);
        String url = ReflectionHelpers.getField(a, "mCertificatesUrl");
        try (InputStream in = new URL(url).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(in)); // the cropped square photo is on the server
        }
    }

    @Test
    public void refusedCameraShowsTheTipAndCancelAsksFirst() throws Exception {
        CertificatesPhotoActivity a = open();
        a.findViewById(R.id.take_photo).performClick();
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions.length == 4);
        a.onRequestPermissionsResult(CertificatesPhotoActivity.PERMISSION_REQUEST_CODE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals(a.getString(R.string.alivc_recorder_camera_permission_tip), lastToast());

        a.findViewById(R.id.cancle_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认放弃录制？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
