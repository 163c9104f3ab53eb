/*
 * Covers the my tab and the screens it opens, older screens that home icons reach by class name,
 * and fragments no screen hosts, which are attached to a bare FragmentActivity. Helpers build the
 * tab, open a screen by class name as an icon would, read the visible texts, count list items and
 * simulate finger drags on refresh layouts. The 2000dp-tall qualifier gives grids and lists room
 * to lay out their children, which the grid child counts rely on. Several tests end the session on
 * the server while a screen is open, so that the next answer fails and the screen's handling of a
 * failure can be observed.
 */
package com.lanlabex.yinxie.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.CourseDetailsActivity;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.ScoreQueryActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.my.MyCertificateActivity;
import com.lanlabex.yinxie.activity.my.NoticeListActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.collect.Candidate;
import com.lanlabex.yinxie.fragment.MaterialContentFragment;
import com.lanlabex.yinxie.fragment.MusicInformationFragment;
import com.lanlabex.yinxie.fragment.RecommendMaterialFragment;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The my tab and the screens it opens, and the older screens a home icon opens. */
@Config(qualifiers = "w360dp-h2000dp")
public class MyTest extends AppTestBase {

    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my_rb).performClick();
        // Idling after the click lets the tab's fragment attach and its first requests start
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a native screen the way a home icon does (HomeFragment.route, routeType "0"). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T icon(String className) throws Exception {
        // Loading the class by name keeps the lookup as an icon's string would give it; a wrong
        // name fails in Class.forName with ClassNotFoundException.
        Intent it = new Intent().setClassName(AppApplication.mContext, className).putExtra("show_login", false);
        return Robolectric.buildActivity((Class<T>) Class.forName(className), it).setup().get();
    }

    private static List<String> on(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Counts adapter items rather than laid-out children, so rows that are off screen are counted
     * too.
     */
    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** A finger drag on a pull-to-refresh layout: down is a pull to refresh, up a pull to load more. */
    private static void pull(View layout, boolean down) {
        // A pull down drags from y=300 to 1500 and a pull up the other way, passing the midpoint
        // 900 so the layout sees two moves rather than one jump.
        float from = down ? 300 : 1500, to = down ? 1500 : 300;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, to, 0));
        // Idling lets the refresh or load-more callbacks run before the caller waits for their
        // requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myTabShowsTheUsersAvatarAccountAndVersion() throws Exception {
        session("student1", "123456", "1");
        MainActivity main = myTab();
        waitFor(() -> on(main).contains("student1"));
        // The version label is "V" followed by the application's mVersionName.
        assertTrue(on(main).contains("V" + AppApplication.mContext.mVersionName));
        waitFor(() -> ((ImageView) main.findViewById(R.id.head_iv)).getDrawable() != null);
        // an account without a picture keeps the default head
        session("student2", "123456", "1");
        MainActivity other = myTab();
        waitFor(() -> on(other).contains("student2"));
        assertNotNull(((ImageView) other.findViewById(R.id.head_iv)).getDrawable());

        main.findViewById(R.id.contact_us_view).performClick();
        // getNextStartedActivity removes the intent from the queue, so the contact page is checked
        // from the intent itself rather than through next.
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("https://sign.example/web/basic.html#/ContactUs", contact.getStringExtra("url"));
    }

    @Test
    public void myTabAsksAGuestToLogIn() {
        MainActivity main = myTab();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noticesPageThroughTheServersMessages() throws Exception {
        session("student2", "123456", "1");
        // The server's own total is read first, so the load-more check compares against the full
        // count whatever messages exist.
        int total = api("/api/message/info", "1", (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", ""))
                .getJSONObject("result").getInt("total");
        MainActivity main = myTab();
        main.findViewById(R.id.msg_view).performClick();
        Activity notices = next(main);
        assertTrue(on(notices).contains("消息中心"));
        // The first page holds 10 rows: the newest issue is listed, and the first issue appears
        // only after loading more.
        waitFor(() -> rows(notices, R.id.notice_list_rv) == 10);
        assertTrue(on(notices).containsAll(Arrays.asList("2025年暑期考级报名已开始", "第11期乐理网课已更新")));
        assertFalse(on(notices).contains("第1期乐理网课已更新"));

        View refresh = notices.findViewById(R.id.refresh_layout);
        pull(refresh, false);
        waitFor(() -> rows(notices, R.id.notice_list_rv) == total);
        assertTrue(on(notices).contains("第1期乐理网课已更新"));
        // A pull down reloads from the first page and replaces the rows, so the count drops back
        // to 10 instead of growing.
        pull(refresh, true);
        waitFor(() -> rows(notices, R.id.notice_list_rv) == 10);
    }

    @Test
    public void noticesShortFirstPageStillRefreshes() throws Exception {
        session("student3", "123456", "2");
        Activity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> on(notices).contains("中国音协考级线上考试须知已更新"));
        // the next answer is a failure, so a toast shows that the pull asked the server again
        api("/api/app/loginOut", "2", (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", ""));
        // student3's first page is short, and the pull must still send a request rather than be
        // blocked because the list already reached its end.
        pull(notices.findViewById(R.id.refresh_layout), true);
        waitFor(() -> lastToast() != null);
    }

    @Test
    public void noticesRefreshDropsTheOldRowsAtOnce() throws Exception {
        session("student2", "123456", "1");
        Activity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> on(notices).contains("2025年暑期考级报名已开始"));
        api("/api/app/loginOut", "1", (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", ""));
        pull(notices.findViewById(R.id.refresh_layout), true);
        waitFor(() -> lastToast() != null);
        // The old rows must be gone once the refresh is answered, even though that answer was a
        // failure.
        assertFalse(on(notices).contains("2025年暑期考级报名已开始"));
    }

    @Test
    public void scoreQueryFindsScoresByIdOrExamNumber() throws Exception {
        session("student1", "123456", "1");
        MainActivity main = myTab();
        main.findViewById(R.id.achievement_view).performClick();
        Activity query = next(main);
        assertTrue(on(query).contains("考级成绩查询"));
        EditText field = query.findViewById(R.id.search_et);
        // Whitespace alone counts as empty, so the toast appears and no request is made.
        field.setText("  ");
        query.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入证件号查询", lastToast());
        // Idling before the next tap so that it is handled as a fresh click.
        shadowOf(Looper.getMainLooper()).idle();

        field.setText("320102201001011234");
        query.findViewById(R.id.search_tv).performClick();
        waitFor(() -> on(query).contains("202500001003"));
        assertTrue(on(query).containsAll(Arrays.asList("张小明", "钢琴九级", "演奏流畅，表现力好", "好")));
        // This id has exactly one score row; the unknown number searched next must replace it with
        // the empty state.
        assertEquals(1, rows(query, R.id.score_list_rv));

        field.setText("000000");
        query.findViewById(R.id.search_tv).performClick();
        waitFor(() -> on(query).contains("暂无数据"));
        assertFalse(on(query).contains("202500001003"));
    }

    @Test
    public void aFailedSearchLeavesNoOldScores() throws Exception {
        Activity query = icon("com.lanlabex.yinxie.activity.ScoreQueryActivity");
        ((EditText) query.findViewById(R.id.search_et)).setText("320102201001011234");
        query.findViewById(R.id.search_tv).performClick();
        // The head image is awaited too, so no image load from the first search is still pending
        // when the server is switched.
        waitFor(() -> on(query).contains("202500001003") && ((ImageView) query.findViewById(R.id.head_iv)).getDrawable() != null);
        String server = System.getProperty("yinxie.server");
        // The test relies on the next request reading yinxie.server, so the search fails; finally
        // restores the value even if the wait throws.
        System.setProperty("yinxie.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            query.findViewById(R.id.search_tv).performClick();
            // waitForCalls lets the failing request complete before the test asserts that the old
            // rows were cleared.
            waitForCalls();
        } finally {
            System.setProperty("yinxie.server", server);
        }
        assertFalse(on(query).contains("202500001003"));
    }

    @Test
    public void recreatedScreensShowTheirViewsOnce() {
        // recreate rebuilds each screen, and the assertions catch views added twice, such as a
        // second child in content_fl.
        Activity query = Robolectric.buildActivity(ScoreQueryActivity.class).setup().recreate().get();
        assertTrue(on(query).containsAll(Arrays.asList("考级成绩查询", "查询")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.content_fl)).getChildCount());
    }

    @Test
    public void certificateShowsTheFirstScoreOrNothing() throws Exception {
        session("student1", "123456", "1");
        MainActivity main = myTab();
        main.findViewById(R.id.certificate_view).performClick();
        Activity cert = next(main);
        waitFor(() -> on(cert).contains("202500001003"));
        // The certificate fields come from the first score record: name, level, subject and the
        // date written as year, month and day.
        assertTrue(on(cert).containsAll(Arrays.asList("我的证书", "张小明", "九级", "钢琴", "3", "2025年05月10日")));
        assertEquals(View.VISIBLE, cert.findViewById(R.id.certificate_layout).getVisibility());

        session("student2", "123456", "1");
        main = myTab();
        main.findViewById(R.id.certificate_view).performClick();
        Activity none = next(main);
        // An account with no score hides the certificate layout instead of showing empty fields.
        waitFor(() -> none.findViewById(R.id.certificate_layout).getVisibility() == View.GONE);
    }

    @Test
    public void certificateShowsTheHoldersOwnSex() throws Exception {
        // A new candidate with one video is created, an examiner scores that video with
        // achievement 2, and the app then switches to the candidate's token in both the
        // preferences and the HTTP layer so that the certificate is requested as the candidate.
        Candidate c = new Candidate("1", "证书考生", "subjectId", "s1", "subjectName", "钢琴", "subjectLevelId", "l1", "subjectLevelName", "一级");
        String video = c.addVideo();
        session("examiner1", "123456", "1");
        api("/api/app/video/setScore", "1", (String) SharedPreferencesUtils.get(AppApplication.mContext, "token", ""), "id", video, "achievement", "2");
        SharedPreferencesUtils.put(AppApplication.mContext, "token", c.token);
        AppApplication.setHttpToken(c.token);
        Activity cert = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        waitFor(() -> on(cert).contains(c.examNo));
        // 女 is expected for this candidate, so the sex shown has to come from the holder's own
        // record.
        assertTrue(on(cert).contains("女"));
    }

    @Test
    public void myScoresListFromAHomeIcon() throws Exception {
        session("student1", "123456", "1");
        Activity list = icon("com.lanlabex.yinxie.activity.ExamScoreQueryListActivity");
        assertTrue(on(list).contains("考级成绩查询"));
        waitFor(() -> on(list).contains("202500001003"));
        assertEquals(1, rows(list, R.id.score_list_rv));
    }

    @Test
    public void examProcessShowsTheServersTextAndContactUsItsOwnPage() throws Exception {
        Activity process = icon("com.lanlabex.yinxie.activity.ExamProcessActivity");
        assertTrue(on(process).contains("考试流程"));
        WebView web = process.findViewById(R.id.webview);
        // The exam process page loads server HTML through loadDataWithBaseURL, so the test waits
        // for that call and inspects its data, while the contact page loads a url.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>考级流程</h3>"));

        Activity contact = icon("com.lanlabex.yinxie.activity.my.ContactUsActivity");
        assertTrue(on(contact).contains("联系我们"));
        assertEquals("https://sign.example/web/basic.html#/ContactUs", shadowOf((WebView) contact.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void musicInformationShowsItsFourTabsWithEmptyLists() throws Exception {
        Activity music = icon("com.lanlabex.yinxie.activity.MusicInformationActivity");
        assertTrue(on(music).containsAll(Arrays.asList("音乐资讯", "新闻中心", "考试信息", "通知公告", "其他")));
        ((TabLayout) music.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting tab 2 must move the pager to page 2; the lists are empty, so the visible one
        // has no rows.
        assertEquals(2, ((ViewPager) music.findViewById(R.id.content_vp)).getCurrentItem());
        assertEquals(0, rows(music, R.id.content_list_rv));
    }

    @Test
    public void musicInformationFromItsSingletonGetterOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment returned by getInstance must attach and lay out its empty list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MusicInformationFragment.getInstance()).commitNow();
        assertEquals(0, rows(host, R.id.content_list_rv));
    }

    @Test
    public void textbookCatalogueListsBooksPerCategoryAndOpensACourse() {
        // no screen of the app hosts this fragment; a plain activity stands in for one
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RecommendMaterialFragment.newInstance()).commitNow();
        waitFor(() -> on(host).containsAll(Arrays.asList("钢琴", "乐理", "钢琴考级曲集（一至五级）", "钢琴考级曲集（六至十级）", "基本乐理教程")));
        ViewPager pager = host.findViewById(R.id.content_vp);
        GridView piano = pager.getChildAt(0).findViewById(R.id.content_gv);
        // Pager children need not follow tab order, so if the first child does not hold the two
        // piano books, the second one is used.
        if (piano.getAdapter().getCount() != 2) piano = pager.getChildAt(1).findViewById(R.id.content_gv);
        assertEquals(2, piano.getAdapter().getCount());
        // A pull up on the grid's parent refresh layout must not add rows when the category has no
        // more books.
        pull((View) piano.getParent(), false);
        assertEquals(2, piano.getAdapter().getCount());
        ((TabLayout) host.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());

        // Clicking the first item opens the course page for that book, showing its author, type,
        // edition and HTML content.
        piano.performItemClick(piano.getAdapter().getView(0, null, piano), 0, 0);
        CourseDetailsActivity course = next(host);
        assertTrue(on(course).containsAll(Arrays.asList("钢琴考级曲集（一至五级）", "作者： 江苏省音协", "类型： 1", "版本： 2024版")));
        assertTrue(shadowOf((WebView) course.findViewById(R.id.content_wv)).getLastLoadDataWithBaseURL().data.contains("一至五级考级曲目"));
    }

    @Test
    public void aShortFirstPageEndsTheRefreshSoABookTakesATap() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MaterialContentFragment.newInstance("k1")).commitNow();
        GridView grid = host.findViewById(R.id.content_gv);
        // Two children means the grid has laid out both books of the short first page.
        waitFor(() -> grid.getChildCount() == 2);
        View layout = host.findViewById(R.id.refresh_layout), book = grid.getChildAt(0);
        int[] in = new int[2], at = new int[2];
        layout.getLocationInWindow(in);
        book.getLocationInWindow(at);
        // The tap point is the book's centre translated into the refresh layout's coordinates,
        // because events dispatched to the layout are read in its own frame.
        float x = at[0] - in[0] + book.getWidth() / 2f, y = at[1] - in[1] + book.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 500 ms lets the tap be recognised; a refresh still in progress would keep the
        // book from receiving it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(CourseDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookCatalogueFromGetInstanceListsEveryCategory() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Unlike newInstance("k1"), the fragment from getInstance must list books from every
        // category.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MaterialContentFragment.getInstance()).commitNow();
        waitFor(() -> on(host).containsAll(Arrays.asList("钢琴考级曲集（一至五级）", "钢琴考级曲集（六至十级）", "基本乐理教程")));
    }
}
