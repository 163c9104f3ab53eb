/*
 * Drives the app from its launcher entry through the splash screen and checks where it lands: the
 * agreement on a first launch, the main screen once the agreement is confirmed, and a screen
 * chosen by role when a session is stored. The static launch helper builds the splash, idles the
 * main looper past its delay and returns the screen that follows, so a test can call it more than
 * once. Preferences written by one launch, such as isShowAgreement and token, carry into the next
 * launch in the same test, and the confirm and cancel tests depend on that.
 */
package com.lanlabex.yinxie.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.SplashActivity;
import com.lanlabex.yinxie.activity.WebActivity;
import com.lanlabex.yinxie.activity.agreement.AgreementActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

/** First launch and the agreement, launch with a stored session. */
public class LaunchTest extends AppTestBase {

    /** Starts the app from the launcher and returns the screen the splash opens after its 2 s. */
    static Activity launch() {
        // The intent is resolved from the package's launcher entry, so the splash receives the
        // same intent a home-screen tap would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling 2000 ms runs the splash's delayed hand-off, and waitFor then also covers a start
        // that only happens after background work finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash has to finish itself so that going back never returns to it.
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    /**
     * Returns "" when the key is absent, so a cleared value and one never set compare the same.
     */
    private static String pref(String key) {
        return (String) SharedPreferencesUtils.get(AppApplication.mContext, key, "");
    }

    @Test
    public void firstLaunchShowsAgreementAndConfirmOpensMain() throws Exception {
        Activity agreement = launch();
        assertTrue(agreement instanceof AgreementActivity);
        assertEquals("[用户协议, 取消, 确定]", texts(agreement.getWindow().getDecorView()).toString());

        // the page's 《隐私政策》 link calls the interface the screen adds
        Object page = shadowOf(agreement.<android.webkit.WebView>findViewById(R.id.webview))
                .getJavascriptInterface("MyJavascriptInterface");
        // The interface object's class is not visible to the test, so the method is looked up and
        // called by reflection; setAccessible lets the call go through even if that class is not
        // public.
        Method jump = page.getClass().getMethod("jumpToPrivacy");
        jump.setAccessible(true);
        jump.invoke(page);
        Activity privacy = next(agreement);
        assertTrue(privacy instanceof WebActivity);
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("音协隐私政策"));

        // Confirming after the privacy page was opened checks that the agreement screen still
        // works once it has started another screen.
        agreement.findViewById(R.id.confirm).performClick();
        assertTrue(next(agreement) instanceof MainActivity);
        assertTrue(agreement.isFinishing());
        // The flag is stored as the string "false", and that is the value the next launch reads to
        // skip the agreement.
        assertEquals("false", pref("isShowAgreement"));
        // the next launch skips the agreement
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void aRestoredSplashShowsAndLeadsOn() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Passing a Bundle to setup sends the splash down its restore path, as after a process
        // restart, and it must still show its title and move on.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup(new Bundle()).get();
        assertEquals("[音乐考级]", texts(splash.getWindow().getDecorView()).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(next(splash) instanceof AgreementActivity);
    }

    @Test
    public void cancelClosesAndAgreementShowsAgain() {
        Activity agreement = launch();
        agreement.findViewById(R.id.cancel).performClick();
        assertTrue(agreement.isFinishing());
        // Cancel must close the screen without starting another, and because nothing was stored
        // the next launch shows the agreement again.
        assertNull(shadowOf(agreement).getNextStartedActivity());
        assertTrue(launch() instanceof AgreementActivity);
    }

    @Test
    public void storedSessionLandsByRole() throws Exception {
        SharedPreferencesUtils.put(AppApplication.mContext, "isShowAgreement", "false");
        // The session arguments read as account, password and org id; the examiner's org "2" is
        // what appears as orgId=2 in the web list's url.
        session("student1", "123456", "1");
        assertTrue(launch() instanceof MainActivity);

        session("examiner2", "123456", "2");
        Activity web = launch();
        assertTrue(web instanceof NormalWebActivity);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/jiangsuScore/list?orgId=2"));

        session("collector1", "123456", "1");
        assertTrue(launch() instanceof ExamVideoCollectActivity);
        // Launching with the collector's session also leaves the stored role set to
        // ROLE_COLLECTION.
        assertEquals("ROLE_COLLECTION", pref("role"));
    }

    @Test
    public void rejectedTokenIsClearedAndMainOpens() {
        SharedPreferencesUtils.put(AppApplication.mContext, "isShowAgreement", "false");
        // The server does not accept this token, so the launch must clear it to "" and open the
        // main screen instead of the examiner screen the stored role points to.
        SharedPreferencesUtils.put(AppApplication.mContext, "token", "expired-token");
        SharedPreferencesUtils.put(AppApplication.mContext, "role", "ROLE_EXAMINER");
        assertTrue(launch() instanceof MainActivity);
        assertEquals("", pref("token"));
    }
}
