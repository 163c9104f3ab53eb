package com.lanlabex.yinxie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanlabex.yinxie.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start: runs the app in its host from the launcher intent against the stand-in server, lets the splash delay
 * run, prints the screen reached and its texts and saves a screenshot; on a first launch it then accepts the
 * agreement (-Daccept=false leaves it) and does the same for the main screen. Run: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity screen = next(splash);
        show(screen, "start");
        if (screen.findViewById(R.id.confirm) != null && !"false".equals(System.getProperty("accept"))) {
            screen.findViewById(R.id.confirm).performClick();
            show(next(screen), "main");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== screen: " + activity.getClass().getName());
        System.out.println("   texts: " + texts(activity.getWindow().getDecorView()));
        System.out.println("   screenshot: " + screenshot(activity, name).getPath());
    }
}
