/*
 * The tests cover MainActivity's home tab on a tall screen: switching org, exam tokens taken from
 * the clipboard, news refresh, icon routing, the announcement, WebActivity and the materials tab's
 * JS bridge. main() waits until the home content and the news title are shown. withText() finds a
 * view by its text, and tapIcon() clicks grid items by title. assertHomeOfOrg2() checks the full
 * state after a switch to org "2": its content, the pager page, the highlighted button, the stored
 * org and token, and OkGo's common headers. Several tests change the stored session or the server
 * property and put them back where they need to.
 */
package com.lanlabex.yinxie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.WebActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The home tab: org switch, clipboard exam token, news, icons, notice, web screens. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest extends AppTestBase {

    /**
     * The "考级流程" text and a visible news title together mark the home content as loaded.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("考级流程")
                && main.findViewById(R.id.list_title_view).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Missing keys read as "", so a cleared token compares equal to "".
     */
    private static String pref(String key) {
        return (String) SharedPreferencesUtils.get(AppApplication.mContext, key, "");
    }

    /**
     * The search is depth-first in child order and the view itself is tested first; the first
     * match wins, and null means no TextView has exactly that text.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Each item view is built fresh from the adapter and is never attached; every item whose texts
     * contain the title is clicked. The result is the next started activity, or null when no click
     * started one.
     */
    private static Intent tapIcon(MainActivity main, String title) {
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (texts(item).contains(title)) grid.performItemClick(item, i, i);
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Switching org must also log out: the token is cleared in the preferences and in OkGo's
     * common headers, so later requests carry org "2" and no Access-Token. Org 1's news must be
     * gone, not merely hidden behind the new list.
     */
    private static void assertHomeOfOrg2(MainActivity main) {
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("中国音协考级线上考试安排") && texts(root).contains("中国音协考级报名现已开放"));
        assertFalse(texts(root).contains("考级视频录制注意事项"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(main.getColor(R.color.white), ((TextView) main.findViewById(R.id.change_china_rb)).getCurrentTextColor());
        assertEquals("2", pref("org"));
        assertEquals("", pref("token"));
        assertEquals("2", OkGo.getInstance().getCommonHeaders().headersMap.get("orgId"));
        assertEquals("", OkGo.getInstance().getCommonHeaders().headersMap.get("Access-Token"));
    }

    /**
     * Tapping the button of the org already shown asks nothing; only the other button brings the
     * confirmation dialog.
     */
    @Test
    public void switchingOrgOnTheHeaderConfirmsReloadsAndLogsOut() throws Exception {
        session("student1", "123456", "1");
        MainActivity main = main();
        main.findViewById(R.id.change_jiangsu_rb).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.findViewById(R.id.change_china_rb).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确认切换机构吗", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertHomeOfOrg2(main);
        assertEquals(main.getColor(R.color.banner_zg), main.getWindow().getStatusBarColor());
    }

    @Test
    public void institutionPopUpSwitchesOrgAndLogsOut() throws Exception {
        session("student1", "123456", "1");
        MainActivity main = main();
        // The pop-up content is measured 720 px wide and up to 1200 px tall, then laid out at its
        // measured height so its rows have bounds. The click goes to the parent of the matching
        // text, which is the row.
        TextView label = main.findViewById(R.id.check_institutions);
        assertEquals("江苏省音协 >", label.getText().toString());
        label.performClick();
        PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 720, content.getMeasuredHeight());
        ((View) withText(content, "中国音协").getParent()).performClick();
        // Choosing an org closes the pop-up and changes the label.
        assertFalse(pop.isShowing());
        assertEquals("中国音协 >", label.getText().toString());
        assertHomeOfOrg2(main);
    }

    /**
     * The clipboard is filled only after start-up, and the pause and resume then make the screen
     * look at it. Idling 1.1 s lets delayed handling after resume run.
     */
    private static ActivityController<MainActivity> copyAndComeBack(String text) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitForCalls(); // the home of the current org has loaded
        ClipboardManager cm = (ClipboardManager) c.get().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return c;
    }

    /**
     * Callers expect a primary clip to exist; a null result means its first item carries no text,
     * which is how a consumed token shows.
     */
    private static CharSequence clip(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText();
    }

    /**
     * "zhyinxieExam:2025 A1:x" names org "2" and exam number "2025 A1", sent as 2025%20A1, and the
     * trailing ":x" is not used. Two activities start, first the exam web page and then
     * MainActivity with CLEAR_TOP | NEW_TASK, and the home then shows org 2 logged out.
     */
    @Test
    public void clipboardTokenOfTheOtherOrgSwitchesAndOpensItsExam() throws Exception {
        session("student1", "123456", "1");
        ActivityController<MainActivity> c = copyAndComeBack("zhyinxieExam:2025 A1:x");
        MainActivity main = c.get();
        assertNull(clip(main));
        Intent exam = shadowOf(main).getNextStartedActivity();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertEquals(NormalWebActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("https://sign.exam-portal.example/web/exam.html#/examEntry/entry?orgId=2&examNo=2025%20A1", exam.getStringExtra("url"));
        assertHomeOfOrg2(main);
    }

    @Test
    public void clipboardTokenOfTheSameOrgKeepsTheLoginAndOtherTextIsIgnored() throws Exception {
        session("student1", "123456", "1");
        String token = pref("token");
        // "yinxieExam:" with a number in the current org opens the native exam screen without the
        // login and leaves the token and org as they were.
        MainActivity main = copyAndComeBack("yinxieExam:202500001003").get();
        Intent exam = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ExamVideoCollectActivity.class.getName(), exam.getComponent().getClassName());
        assertFalse(exam.getBooleanExtra("show_login", true));
        assertEquals("202500001003", exam.getStringExtra("examNo"));
        assertEquals(token, pref("token"));
        assertEquals("1", pref("org"));

        // Text that only contains the prefix somewhere after its start is ignored, and the
        // clipboard stays untouched.
        MainActivity other = copyAndComeBack("see yinxieExam:1").get();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals("see yinxieExam:1", clip(other).toString());
    }

    @Test
    public void newsListRefreshesAndOpensItsPages() {
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("考级视频录制注意事项", "2025年暑期社会艺术水平考级报名通知", "2025-04-25")));
        RecyclerView.Adapter<?> list = ((RecyclerView) main.findViewById(R.id.content_list_rv)).getAdapter();
        assertEquals(3, list.getItemCount());

        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh must end with the same three items, not with the old ones plus duplicates.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getItemCount() == 3);

        // The news row is the grandparent of its title TextView; tapping it opens that item's
        // detail page with backType=close.
        View row = (View) withText(root, "考级视频录制注意事项").getParent().getParent();
        row.performClick();
        assertEquals("https://portal.example/web/basic.html#/informationDetail?id=n2&backType=close",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.findViewById(R.id.click_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("https://portal.example/web/basic.html#/information?backType=close", more.getStringExtra("url"));
    }

    @Test
    public void aFailedRefreshLeavesNoStaleNews() {
        MainActivity main = main();
        String server = System.getProperty("yinxie.server");
        // The property is put back in finally, so a failed assertion cannot leave later tests
        // pointed at the closed port.
        System.setProperty("yinxie.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            waitForCalls();
        } finally {
            System.setProperty("yinxie.server", server);
        }
        // A failed refresh must clear the list instead of keeping the news from before.
        assertNull(withText(main.getWindow().getDecorView(), "考级视频录制注意事项"));
    }

    /**
     * An unopened icon only shows a toast, a login-bound icon sends a logged-out user to
     * LoginActivity, and a web icon opens NormalWebActivity. After login, a native icon opens with
     * show_login false.
     */
    @Test
    public void iconsFollowTheirLinkLoginAndRouteType() throws Exception {
        MainActivity main = main();
        assertNull(tapIcon(main, "在线课堂"));
        assertEquals("暂未开放", lastToast());
        assertEquals(LoginActivity.class.getName(), tapIcon(main, "考级报名").getComponent().getClassName());
        Intent web = tapIcon(main, "考级须知");
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/web/#/TestInstructions", web.getStringExtra("url"));

        session("student1", "123456", "1");
        Intent scores = tapIcon(main, "我的成绩");
        assertEquals("com.lanlabex.yinxie.activity.ExamScoreQueryListActivity", scores.getComponent().getClassName());
        assertFalse(scores.getBooleanExtra("show_login", true));
        // every native icon names a screen the manifest declares, so a tap opens it
        GridView grid = main.findViewById(R.id.grid_view);
        int natives = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            com.lanlabex.yinxie.bean.IconBean icon = (com.lanlabex.yinxie.bean.IconBean) grid.getAdapter().getItem(i);
            // Route type "0" marks a native icon; its androidLink must resolve through the package
            // manager, and exactly 9 such icons are expected.
            if (!"0".equals(icon.getRouteType())) continue;
            natives++;
            assertNotNull(icon.getAndroidLink(), main.getPackageManager().resolveActivity(
                    new Intent().setClassName(main, icon.getAndroidLink()), 0));
        }
        assertEquals(9, natives);
    }

    @Test
    public void announcementShowsTheServerTextAndOpensTheNotice() {
        MainActivity main = main();
        // The announcement text and its image load separately, so each is waited for before the
        // tap.
        waitFor(() -> "暑期考级报名截止时间为6月30日".equals(((TextView) main.findViewById(R.id.advert_title_tv)).getText().toString()));
        waitFor(() -> ((ImageView) main.findViewById(R.id.advert_view).findViewById(R.id.icon)).getDrawable() != null);
        main.findViewById(R.id.advert_view).performClick();
        WebActivity web = next(main);
        assertEquals("考试须知", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://portal.example/web/#/TestInstructions?org=1",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void simpleWebPageDialsAndClosesItself() {
        Intent it = new Intent(AppApplication.mContext, WebActivity.class).putExtra(WebActivity.KEY_URL, "https://portal.example/web/a.html?x=1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, it).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webview);
        assertEquals(View.GONE, web.findViewById(R.id.title_bar).getVisibility());
        // WebActivity hides its title bar for this intent and appends org=1 to the URL, with '&'
        // because the URL already has a query.
        assertEquals("https://portal.example/web/a.html?x=1&org=1", shadowOf(view).getLastLoadedUrl());
        WebActivity.AndroidToJs js = (WebActivity.AndroidToJs) shadowOf(view).getJavascriptInterface("android");
        // An empty number starts nothing; a real one opens the dialer with ACTION_DIAL and a tel:
        // URI, and nothing is called directly.
        js.callPhone("");
        assertNull(shadowOf(web).getNextStartedActivity());
        js.callPhone("02512345678");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02512345678", dial.getDataString());
        js.closePage();
        // The page close is checked only after the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backGoesBackInThePageBeforeClosingIt() {
        Intent it = new Intent(AppApplication.mContext, WebActivity.class).putExtra(WebActivity.KEY_URL, "https://portal.example/web/a.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, it).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webview);
        // The history holds the loaded page and then a second one, so the first back press goes
        // back within the WebView.
        shadowOf(view).pushEntryToHistory(view.getUrl());
        shadowOf(view).pushEntryToHistory("https://portal.example/web/b.html"); // the page opens another
        web.onBackPressed();
        assertFalse(web.isFinishing());
        // The URL had no query, so org=1 was appended with '?'; the second back press, with no
        // history left, closes the screen.
        assertEquals("https://portal.example/web/a.html?org=1", view.getUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void materialsTabAnswersItsBridge() throws Exception {
        session("student1", "123456", "1");
        MainActivity main = main();
        main.findViewById(R.id.main_recommend_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView web = main.findViewById(R.id.webview);
        // The materials tab loads its page into a BridgeWebView with org=1 appended.
        assertEquals("https://sign.example/web/basic.html#/box/recommend?org=1", shadowOf(web).getLastLoadedUrl());

        AtomicReference<String> answer = new AtomicReference<>();
        // The "clientFunction" handler switches on the JSON "type". "token" answers through the
        // callback with the stored token and the org id, and "headersData" answers by evaluating
        // JavaScript that calls receiveHeaders.
        web.dispatch("clientFunction", "{\"type\":\"token\"}", answer::set);
        assertEquals(pref("token"), JSON.parseObject(answer.get()).getString("token"));
        assertEquals("1", JSON.parseObject(answer.get()).getString("orgId"));

        web.dispatch("clientFunction", "{\"type\":\"headersData\"}", null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("receiveHeaders") && js.contains(pref("token")) && js.contains("orgId"));

        // "openWebView" opens the params URL in NormalWebActivity, and "close" finishes
        // MainActivity itself.
        web.dispatch("clientFunction", "{\"type\":\"openWebView\",\"params\":\"https://sign.example/web/basic.html#/book?id=1\"}", null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://sign.example/web/basic.html#/book?id=1", open.getStringExtra("url"));

        web.dispatch("clientFunction", "{\"type\":\"close\"}", null);
        assertTrue(main.isFinishing());
    }
}
