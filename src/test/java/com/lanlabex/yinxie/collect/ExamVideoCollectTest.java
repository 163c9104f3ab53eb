/*
 * Drives the collection screen in Robolectric: a collector searches by card code or the screen
 * arrives with an exam number, the result rows are waited for and laid out, and each row button is
 * clicked to check which screen or web page it opens and with which extras. The two private
 * helpers run in a fixed order for each step. list waits for the adapter count and lays the
 * RecyclerView out so rows can be read and clicked. opened then runs the main looper and takes the
 * one activity that the click started.
 */
package com.lanlabex.yinxie.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.order.OrderDetailsActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.adapter.ExamVideoCollectAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.IntPredicate;

/** Collection mode looks a candidate up and starts their recordings or exam. */
public class ExamVideoCollectTest extends AppTestBase {

    private static RecyclerView list(ExamVideoCollectActivity a, IntPredicate count) {
        RecyclerView rv = a.findViewById(R.id.content_rv);
        // Results come back asynchronously, so this polls until the adapter's item count satisfies
        // the caller's predicate, for example n == 1 for a single enrolment or n == 0 for no
        // match.
        waitFor(() -> count.test(rv.getAdapter().getItemCount()));
        // RecyclerView creates and binds child views only in a layout pass, so without this
        // measure and layout getChildAt would find nothing; the height is AT_MOST 6000 so several
        // rows fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static Intent opened(ExamVideoCollectActivity a, Class<?> screen) {
        // The click posts its work to the main looper; running it first makes the started intent
        // available.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each click needs exactly
        // one call here or the next check reads the wrong intent.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return it;
    }

    @Test
    public void collectorLooksUpIdNumberAndStartsRecordingsOrExam() throws Exception {
        Candidate c = new Candidate("1", "采集考生", "subjectId", "s1", "subjectName", "钢琴", "subjectLevelId", "l1",
                "subjectLevelName", "一级", "theoryId", "t1");
        session("collector1", "123456", "1");
        ExamVideoCollectActivity a = Robolectric.buildActivity(ExamVideoCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamVideoCollectActivity.class)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_text).getVisibility());
        TextView org = a.findViewById(R.id.check_institutions);
        assertEquals("考级机构 >", org.getText().toString());
        // Robolectric tracks popup windows on the application shadow, which is why the institution
        // popup is looked up there.
        org.performClick();
        assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        // Running the looper after the popup lets the following search click be taken.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.search_et)).setText(c.cardCode);
        a.findViewById(R.id.search_tv).performClick();
        View row = list(a, n -> n == 1).getChildAt(0);
        List<String> t = texts(row);
        assertTrue(t.toString(), t.containsAll(List.of("采集考生", "女", "南京市玄武区", "钢琴一级", c.cardCode, "玄武区少年宫考点",
                "录制奏唱视频（剩3次）", "乐理考试（剩2次）")));
        // With exactly one result the bottom area stays visible; the third test shows it hidden
        // when there are several rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bg).getVisibility());

        // Both the recording button and its dev variant open order details; the extras carry the
        // sign id, subject code 01 and the 3 remaining recordings shown in the row as 剩3次.
        row.findViewById(R.id.recording).performClick();
        Intent details = opened(a, OrderDetailsActivity.class);
        assertEquals(c.signId, details.getStringExtra("signId"));
        assertEquals("01", details.getStringExtra("subjectCode"));
        assertEquals(3, details.getIntExtra("remainingTimes", -1));
        row.findViewById(R.id.recording_subject_dev).performClick();
        assertEquals(c.signId, opened(a, OrderDetailsActivity.class).getStringExtra("signId"));

        // Both exam buttons open the same web entry for this exam number and differ only in the
        // isDev value appended: 2 from the theory button, 1 from the dev button once its dialog is
        // accepted.
        String exam = "https://app.exam-portal.example/web/exam.html#/examEntry/confirm?examNo=" + c.examNo + "&orgId=1&isDev=";
        row.findViewById(R.id.recording_theory).performClick();
        assertEquals(exam + "2", opened(a, NormalWebActivity.class).getStringExtra("url"));
        row.findViewById(R.id.recording_dev).performClick();
        // The dev button asks for confirmation first; nothing opens until the positive button is
        // clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("模拟录制不记录视频，确定模拟吗？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(exam + "1", opened(a, NormalWebActivity.class).getStringExtra("url"));

        row.findViewById(R.id.collect_photo_rl).performClick();
        assertEquals("采集照片 ", lastToast());
    }

    @Test
    public void examNumberFromTheClipboardSearchesAtOnce() throws Exception {
        Candidate c = new Candidate("1", "口令考生", "subjectId", "s2", "subjectName", "小提琴", "subjectLevelId", "l3",
                "subjectLevelName", "一级");
        // show_login false hides the right_text, and the examNo extra makes the screen search on
        // start without any click.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ExamVideoCollectActivity.class)
                .putExtra("show_login", false).putExtra("examNo", c.examNo);
        ExamVideoCollectActivity a = Robolectric.buildActivity(ExamVideoCollectActivity.class, it).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.right_text).getVisibility());
        assertTrue(texts(list(a, n -> n == 1).getChildAt(0)).contains("小提琴一级"));
    }

    @Test
    public void emptyFieldNoResultAndSeveralEnrolments() throws Exception {
        session("collector1", "123456", "1");
        ExamVideoCollectActivity a = Robolectric.buildActivity(ExamVideoCollectActivity.class).setup().get();
        EditText search = a.findViewById(R.id.search_et);
        // Whitespace only counts as empty and gives the prompt toast instead of a search.
        search.setText("   ");
        a.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入证件号查询", lastToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran

        search.setText("320102201001011234"); // student1's enrolments, and the footer
        a.findViewById(R.id.search_tv).performClick();
        // More than three rows means several enrolments, and with them the bottom area is hidden.
        assertTrue(texts(list(a, n -> n > 3)).contains("录制奏唱视频（已完成）"));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_bg).getVisibility());

        search.setText("999999199001010000");
        a.findViewById(R.id.search_tv).performClick();
        // An unknown number yields an empty list, and the bottom area shows again.
        list(a, n -> n == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bg).getVisibility());
    }

    @Test
    public void aRowRecycledFromACompletedVideoShowsTheUploadTips() throws Exception {
        session("collector1", "123456", "1");
        ExamVideoCollectActivity a = Robolectric.buildActivity(ExamVideoCollectActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.search_et)).setText("320102201001011234"); // student1's enrolments
        a.findViewById(R.id.search_tv).performClick();
        RecyclerView rv = list(a, n -> n > 3);
        ExamVideoCollectAdapter adapter = (ExamVideoCollectAdapter) rv.getAdapter();
        // One holder created directly, so it can be bound to several positions in turn like a
        // recycled row.
        BaseViewHolder holder = adapter.createViewHolder(rv, 0);
        for (int selected : new int[]{1, 0}) { // a completed video, then one without
            // Every completed row is bound into the holder first and every uncompleted row after,
            // so the check fails if a completed row's binding leaves the tips hidden for the next
            // row.
            for (int i = 0; i < adapter.getData().size(); i++) if (adapter.getData().get(i).getIsSelectVideo() == selected) adapter.bindViewHolder(holder, i);
        }
        assertEquals(View.VISIBLE, holder.getView(R.id.upload_tips).getVisibility());
    }
}
