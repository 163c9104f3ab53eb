/*
 * The tests cover the examiner's native video list. open() starts a session and opens the screen
 * past the login. list() waits for an exact adapter count and lays the RecyclerView out at a fixed
 * size so its rows exist as child views. search(), filter() and pick() drive the search box, the
 * picker screens and the pop-ups. Candidates are created on the server with a unique name, so only
 * this run's rows match a search. The tests check paging, filters, the scored pop-up, routing to
 * native or web scoring by org and subject, logout invalidating the token, and the dialog shown
 * when the installed version is older than the server's.
 */
package com.lanlabex.yinxie.examiner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.examiner.DoScoreActivity;
import com.lanlabex.yinxie.activity.examiner.ExamLevelVideoActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.bean.ExamineeInfoBean;
import com.lanlabex.yinxie.collect.Candidate;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The native examiner list (filters, paging, org pop-up, logout, route to scoring); the update check against the own server. */
public class ExamLevelVideoTest extends AppTestBase {

    /**
     * The password is always "123456"; the account is also stored under "account" in the
     * preferences. show_login false opens the list directly, and the wait for a non-empty first
     * page means any later search replaces a loaded list.
     */
    static ExamLevelVideoActivity open(String account, String org) throws Exception {
        session(account, "123456", org);
        SharedPreferencesUtils.put(AppApplication.mContext, "account", account);
        Intent icon = new Intent().setClassName(RuntimeEnvironment.getApplication(), ExamLevelVideoActivity.class.getName())
                .putExtra("show_login", false);
        ExamLevelVideoActivity a = Robolectric.buildActivity(ExamLevelVideoActivity.class, icon).setup().get();
        RecyclerView rv = a.findViewById(R.id.content_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0); // the first page, before the user filters
        return a;
    }

    /**
     * The count must equal n exactly; a count that passes n and stays there makes the wait fail.
     * Laying out at 1080 px wide and up to 16384 px (1 << 14) tall lets every row, for example all
     * 12 in the paging test, be created as a child view, so getChildAt can reach them.
     */
    static RecyclerView list(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.content_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1 << 14, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1 << 14);
        return rv;
    }

    /**
     * Callers still wait for the new count with list().
     */
    static void search(ExamLevelVideoActivity a, String keyword) {
        ((EditText) a.findViewById(R.id.search_et)).setText(keyword);
        a.findViewById(R.id.search_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the reload starts: the list is cleared
    }

    /** Taps the row of a picker list (SelectItemActivity or a pop-up) that shows the text. */
    static void pick(View root, String text) {
        // Rows exist as children only after layout; 4000 px is enough height for the pickers here.
        // The tap goes to the row's title_layout, not to the title text, and a missing text fails
        // with the texts that were found.
        RecyclerView rv = root.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                rv.getChildAt(i).findViewById(R.id.title_layout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    /** Opens a filter, checks its choices, picks one and hands the result back. */
    private static void filter(ExamLevelVideoActivity a, int layout, List<String> choices, String choice) {
        // The wait ends when a startActivityForResult call has been recorded; next() then builds
        // that picker, and its choices must match the list exactly, including order.
        a.findViewById(layout).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Activity picker = next(a);
        assertEquals(choices, texts(picker.findViewById(R.id.rv)));
        pick(picker.getWindow().getDecorView(), choice);
        // The recorded request is consumed here and the picker's result code and intent are handed
        // back by hand, because the shadow activity does not deliver results between activities on
        // its own.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down, move and up at x 300, from y 1200 to 200, is a 1000 px upward drag on the refresh
     * layout that asks it to load the next page.
     */
    private static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1200}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 200}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 300, e[1], 0));
        }
    }

    @Test
    public void examinerFiltersPagesAndOpensScoring() throws Exception {
        // nanoTime modulo 1000000 gives the name a per-run suffix, so the search also skips
        // candidates left on the server by earlier runs.
        String tag = "翻页" + System.nanoTime() % 1000000;
        List<String> videos = new java.util.ArrayList<>();
        // Four candidates with three videos each give 12 rows: three piano candidates hold the
        // first nine video ids and the one violin candidate holds ids 9 to 11.
        for (int i = 0; i < 4; i++) {
            Candidate c = i < 3 ? new Candidate("1", tag, "subjectId", "s1", "subjectName", "钢琴", "subjectLevelId", "l1", "subjectLevelName", "一级")
                    : new Candidate("1", tag, "subjectId", "s2", "subjectName", "小提琴", "subjectLevelId", "l3", "subjectLevelName", "一级");
            for (int k = 0; k < 3; k++) videos.add(c.addVideo());
        }
        ExamLevelVideoActivity a = open("examiner1", "1");
        assertEquals("examiner1", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("省级机构 >", ((TextView) a.findViewById(R.id.check_institutions)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog()); // the server holds no newer version

        // The level filter refuses to open until a subject has been chosen.
        a.findViewById(R.id.subjectLevel_layout).performClick();
        assertEquals("请先选择科目", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        search(a, tag);
        // The first page holds 10 of the 12 rows; the pull-up loads the remaining 2.
        RecyclerView rv = list(a, 10);
        assertTrue(texts(rv.getChildAt(0)).containsAll(List.of(tag, "女", "南京市玄武区", "玄武区少年宫考点", "立即评分")));
        pullUp(a.findViewById(R.id.refresh_layout));
        list(a, 12);

        // Choosing a subject resets the level label and leaves the violin candidate's 3 videos.
        filter(a, R.id.subject_layout, List.of("全部", "钢琴", "小提琴"), "小提琴");
        rv = list(a, 3);
        assertEquals("全部", ((TextView) a.findViewById(R.id.subjectLevel_tv)).getText().toString());
        assertTrue(texts(rv.getChildAt(0)).contains("小提琴一级"));
        filter(a, R.id.subjectLevel_layout, List.of("全部", "一级"), "一级");
        list(a, 3);
        // No video of this run is scored yet, so "scored" leaves only the empty-view row.
        a.findViewById(R.id.scored_layout).performClick();
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "已评分");
        rv = list(a, 1); // the empty view
        assertEquals(List.of("暂无数据"), texts(rv));

        a.findViewById(R.id.scored_layout).performClick();
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "未评分");
        // Native scoring receives the row's examinee bean, whose video id must be one of the
        // violin candidate's three.
        list(a, 3).getChildAt(0).findViewById(R.id.do_score_tv).performClick();
        Intent score = shadowOf(a).getNextStartedActivity();
        assertEquals(DoScoreActivity.class.getName(), score.getComponent().getClassName());
        ExamineeInfoBean bean = (ExamineeInfoBean) score.getSerializableExtra(DoScoreActivity.KEY_EXAMINEE_INFO_BEAN);
        assertEquals(tag, bean.getName());
        assertTrue(videos.subList(9, 12).contains(bean.getVideoListId()));

        // the org pop-up stores the org, so scoring goes to the web page
        a.findViewById(R.id.check_institutions).performClick();
        // Picking an org in the pop-up updates the label and changes where the scoring button
        // leads.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(pop.getContentView(), "中国音协");
        assertEquals("中国音协 >", ((TextView) a.findViewById(R.id.check_institutions)).getText().toString());
        list(a, 3).getChildAt(0).findViewById(R.id.do_score_tv).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url")
                .startsWith("https://sign.score-portal.example/web/score.html#/videoScore/entry?signId="));

        // The token is read before logout because logout clears the session.
        String token = (String) SharedPreferencesUtils.get(a, "token", "");
        a.findViewById(R.id.right_text).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Logout is confirmed on the server: checkToken must stop reporting success. The lambda
        // cannot throw checked exceptions, so they are rethrown unchecked.
        waitFor(() -> {
            try {
                return !api("/api/user/checkToken", "1", "", "token", token).getBoolean("success");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void nationalExaminerScoresListeningOnTheWeb() throws Exception {
        // Org "2" and the listening subject route the scoring tap to the web page, whose URL is
        // built from the candidate's signId and the video id.
        Candidate c = new Candidate("2", "听力考生", "subjectId", "s5", "subjectName", "音乐听力", "subjectLevelId", "l6", "subjectLevelName", "一级");
        String id = c.addVideo();
        ExamLevelVideoActivity a = open("examiner2", "2");
        assertEquals("全国机构 >", ((TextView) a.findViewById(R.id.check_institutions)).getText().toString());
        search(a, c.cardCode);
        list(a, 1).getChildAt(0).findViewById(R.id.do_score_tv).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sign.score-portal.example/web/score.html#/listenScore/entry?signId=" + c.signId + "&id=" + id,
                web.getStringExtra("url"));
    }

    @Test
    public void ownVersionCheckShowsTheServersNewerVersion() throws Exception {
        AppApplication.mContext.mVersionName = "0.9.0"; // an older build is installed than the server's 1.0.0
        // The version has to be set before open(), because the check runs when the screen starts.
        ExamLevelVideoActivity a = open("examiner1", "1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.wv_updateContent)).getText().toString());
        // The visible cancel button marks the update as optional.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_cancel).getVisibility());
        d.findViewById(R.id.btn_update).performClick();
        // A tap on update disables the button, and cancel still closes the dialog.
        assertTrue(!d.findViewById(R.id.btn_update).isEnabled());
        d.findViewById(R.id.btn_cancel).performClick();
        assertTrue(!d.isShowing());
    }
}
