/*
 * The tests hand the main screen an update description through the pgyer.build system property,
 * written as version, download URL and release notes joined by '|'. They then start MainActivity
 * and check the update dialog. The first test publishes seeded random APK bytes to the test
 * server's upload endpoint, so the download has a real file to fetch. It then checks that the
 * dialog cannot be dismissed, that progress reaches 100 and that one identical file lands in the
 * app's external "apk" folder. The second test gives version 1.0.0 and expects no dialog at all.
 */
package com.lanlabex.yinxie.examiner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.king.app.updater.service.DownloadService;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.view.dialog.AppUpdateProgressDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The main screen's Pgyer update check, its forced dialog and the download through the app-updater. */
public class AppUpdateTest extends AppTestBase {

    /**
     * System properties are JVM-wide, so the build description is cleared after every test;
     * otherwise a later test starting MainActivity would still see it.
     */
    @After
    public void noBuild() {
        System.clearProperty("pgyer.build");
    }

    /**
     * Runs the activity through its full start-up lifecycle, then drains the main looper so work
     * posted during start-up has run before the caller looks for a dialog.
     */
    private static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void newerBuildIsForcedAndDownloadsWithProgress() throws Exception {
        // The seed 9 makes the 200000 bytes the same on every run, and the byte-for-byte
        // comparison at the end catches a truncated or altered download.
        byte[] apk = new byte[200_000];
        new java.util.Random(9).nextBytes(apk);
        RequestBody file = RequestBody.create(MediaType.parse("application/vnd.android.package-archive"), apk);
        // The multipart field must be named "multipartFile"; the server's JSON reply carries the
        // download address at result.url, which becomes the middle part of the property.
        Request publish = new Request.Builder().url(System.getProperty("yinxie.server") + "/api/app/upload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("multipartFile", "yinxie-9.9.9.apk", file).build())
                .build();
        String url;
        try (Response r = new OkHttpClient().newCall(publish).execute()) {
            url = new JSONObject(r.body().string()).getJSONObject("result").getString("url");
        }
        // 9.9.9 is the version the test treats as newer than the installed one.
        System.setProperty("pgyer.build", "9.9.9|" + url + "|修复问题，提升稳定性");
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted on the shadow application before start-up, so permission
        // checks during the download pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the system binds the updater's download service when it asks
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));

        main();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AppUpdateProgressDialog && d.isShowing());
        assertEquals("修复问题，提升稳定性", ((TextView) d.findViewById(R.id.wv_updateContent)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.btn_cancel).getVisibility());
        // A back press on a forced dialog must leave it showing.
        d.onBackPressed();
        assertTrue(d.isShowing());

        // Tapping update reveals the progress area; the dialog closing is the sign that the
        // download finished.
        d.findViewById(R.id.btn_update).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_updateMsg).getVisibility());
        waitFor(() -> !d.isShowing());
        // The progress view's private mProgress field is read by reflection and must stand at 100
        // once the dialog has closed.
        assertEquals(100, (int) ReflectionHelpers.getField(d.findViewById(R.id.number_progress), "mProgress"));
        File[] got = app.getExternalFilesDir("apk").listFiles();
        assertEquals(1, got.length);
        assertArrayEquals(apk, Files.readAllBytes(got[0].toPath()));
    }

    @Test
    public void noNewerBuildShowsNothing() {
        // The URL here is never fetched; the test idles one second to give the check time to run,
        // and still no dialog may appear.
        System.setProperty("pgyer.build", "1.0.0|http://127.0.0.1/none.apk|同一版本");
        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
