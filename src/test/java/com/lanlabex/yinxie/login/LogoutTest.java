/*
 * Checks that each logout entry point ends the session the same way: the my tab button, the
 * collection screen's title text, the examiner's native video list, and the bridge message sent by
 * the examiner's web list. loggedOut holds the shared expectations: an empty stored token, an
 * empty Access-Token header, and the screen replaced by the login screen. Where logout is expected
 * to reach the server, the test polls checkToken until the old token is no longer accepted, and
 * only then checks the local state.
 */
package com.lanlabex.yinxie.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.examiner.ExamLevelVideoActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log out from the my tab, the collection screen, the examiner screen and the examiner's web list. */
public class LogoutTest extends AppTestBase {

    private static String token() {
        return (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", "");
    }

    /**
     * waitFor takes a plain condition, so the checked exception from api is rethrown as an
     * AssertionError, which fails the test instead of being lost.
     */
    private static boolean serverKnows(String token, String org) {
        try {
            return api("/api/user/checkToken", org, "", "token", token).getBoolean("success");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The token is gone from the app and the login screen opens in place of the screen. */
    private static void loggedOut(Activity from) {
        assertEquals("", token());
        // The header is expected to hold an empty string, not to be missing.
        assertEquals("", OkGo.getInstance().getCommonHeaders().headersMap.get("Access-Token"));
        assertTrue(from.isFinishing());
        assertTrue(next(from) instanceof LoginActivity);
    }

    @Test
    public void logoutFromMyTab() throws Exception {
        session("student2", "123456", "1");
        String token = token();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my_rb).performClick();
        // The my tab's views are created after the click, so the logout button is looked up only
        // once it exists.
        waitFor(() -> main.findViewById(R.id.logout) != null);
        main.findViewById(R.id.logout).performClick();
        waitFor(() -> !serverKnows(token, "1"));
        loggedOut(main);
    }

    @Test
    public void logoutFromCollectionScreen() throws Exception {
        session("collector2", "123456", "2");
        Activity collect = Robolectric.buildActivity(ExamVideoCollectActivity.class).setup().get();
        collect.findViewById(R.id.right_text).performClick();
        // No server check is awaited here, so only the local clearing is asserted.
        loggedOut(collect);
    }

    @Test
    public void logoutFromExaminerScreens() throws Exception {
        session("examiner1", "123456", "1");
        String token = token();
        // the home icon 视频评分 opens this screen with show_login=false
        Intent icon = new Intent(AppApplication.mContext, ExamLevelVideoActivity.class).putExtra("show_login", false);
        Activity list = Robolectric.buildActivity(ExamLevelVideoActivity.class, icon).setup().get();
        // Even when opened with show_login false, the screen must offer 退出登录 in its title bar.
        assertTrue(texts(list.getWindow().getDecorView()).contains("退出登录"));
        list.findViewById(R.id.right_text).performClick();
        waitFor(() -> !serverKnows(token, "1"));
        loggedOut(list);

        // the examiner's web scoring list: the page sends the bridge message "login"
        session("examiner1", "123456", "1");
        String webToken = token();
        Intent home = new Intent(AppApplication.mContext, NormalWebActivity.class)
                .putExtra("url", "https://sign.score.example/web/score.html#/jiangsuScore/list?orgId=1");
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, home).setup().get();
        BridgeWebView page = web.findViewById(R.id.webview);
        // dispatch delivers the message the page would send through the handler clientFunction;
        // the JSON type login is what is expected to trigger the logout, and the empty callback
        // ignores any reply.
        page.dispatch("clientFunction", "{\"type\":\"login\"}", data -> { });
        waitFor(() -> !serverKnows(webToken, "1"));
        loggedOut(web);
    }
}
