/*
 * An examiner opens one candidate's video from the list and scores it, and the test checks the
 * whole path. Submitting is locked for a while after the screen opens. Each missing grade or
 * comment is reported by a toast. A confirmation pop-up must be accepted before the sheet is
 * stored. The stored sheet is read back through two server lookups and reloaded when scoring
 * again. grade() addresses the 12 × 4 radio grid by row and column index, and submit() drains the
 * looper before tapping submit.
 */
package com.lanlabex.yinxie.examiner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.examiner.DoScoreActivity;
import com.lanlabex.yinxie.activity.examiner.ExamLevelVideoActivity;
import com.lanlabex.yinxie.collect.Candidate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Score a video on the 12 criteria; the score is saved and the lookups show it. */
public class DoScoreTest extends AppTestBase {
    /**
     * Row index i in ITEMS is the i-th criterion; BUTTONS are the four grade columns. The stored
     * value is 3 minus the column, so column 0 saves "3" and column 3 saves "0".
     */
    private static final int[] ITEMS = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7,
            R.id.item8, R.id.item9, R.id.item10, R.id.item11, R.id.item12};
    private static final int[] BUTTONS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};

    /**
     * The lookup is scoped to scoring_view, then to the row, then to the button, so each id is
     * resolved inside its own row.
     */
    private static RadioButton grade(DoScoreActivity a, int item, int button) {
        return a.findViewById(R.id.scoring_view).findViewById(ITEMS[item]).findViewById(BUTTONS[button]);
    }

    /**
     * Pending main-thread work, such as a just-checked radio or a timer tick, is applied before
     * the submit tap is judged.
     */
    private static void submit(DoScoreActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.submit).performClick();
    }

    @Test
    public void examinerScoresAfterTheLockAndTheLookupsShowIt() throws Exception {
        // The candidate belongs to org "1" and carries one video, so a search by its card code
        // yields exactly one row.
        Candidate c = new Candidate("1", "评分考生", "subjectId", "s1", "subjectName", "钢琴", "subjectLevelId", "l1", "subjectLevelName", "一级");
        c.addVideo();
        ExamLevelVideoActivity list = ExamLevelVideoTest.open("examiner1", "1");
        ExamLevelVideoTest.search(list, c.cardCode);
        ExamLevelVideoTest.list(list, 1).getChildAt(0).findViewById(R.id.do_score_tv).performClick();
        DoScoreActivity a = next(list);
        // The screen is ready only when its last toast announces that the video is prepared;
        // details and play auth must both have arrived by then.
        waitFor(() -> "视频准备完成".equals(lastToast())); // details, then the play auth reached the player
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("评分考生", "女", "南京市玄武区", "钢琴", c.cardCode, "玄武区少年宫考点")));

        TextView submit = a.findViewById(R.id.submit);
        // After 60 s the label counts down from about 120, and after 120 s more the button is
        // enabled, so the lock lasts about 180 s. The pattern 1[12]\d accepts 110 to 129 to allow
        // for timing slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(submit.isEnabled());
        assertTrue(submit.getText().toString().matches("确认提交\\(1[12]\\d\\)")); // about 120 s left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(submit.isEnabled());
        assertEquals("确认提交", submit.getText().toString());

        // Validation names the first criterion without a grade, so grading rows 0 to 4 moves the
        // toast on to row 5's name.
        submit(a);
        assertEquals("请打分基本技术", lastToast());
        // Each row i takes column i % 4: rows 0 to 4 get columns 0, 1, 2, 3, 0.
        for (int i = 0; i < 5; i++) grade(a, i, i % 4).performClick();
        submit(a);
        assertEquals("请打分旋律准确性", lastToast());
        for (int i = 5; i < 11; i++) grade(a, i, i % 4).performClick();
        grade(a, 11, 3).performClick(); // 不及格 needs a comment
        submit(a);
        assertEquals("请输入评语", lastToast());

        ((EditText) a.findViewById(R.id.input_et)).setText("节奏不稳");
        // With every grade and the comment given, the confirmation pop-up lists the name, the
        // overall result, the grade labels and the comment.
        submit(a);
        List<String> pop = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(pop.toString(), pop.containsAll(List.of("评分考生", "不及格", "好", "较好", "尚可", "较差", "节奏不稳")));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_submit).performClick();
        waitFor(a::isFinishing);
        // the list reloads on the event and the lookups show the sheet
        waitFor(() -> texts(ExamLevelVideoTest.list(list, 1)).contains("修改评分"));
        // The lookup by exam number is made with org "1" and no token; each criterion is stored as
        // 3 minus its column. For example, row 3 was graded with column 3, so completeness is "0",
        // and row 4 with column 0, so accuracy is "3".
        JSONObject sheet = api("/api/app/score/getScoredByCardCodeOrExamNo", "1", "", "cardCodeOrExamNo", c.examNo)
                .getJSONArray("result").getJSONObject(0);
        assertEquals("0", sheet.getString("subjectScore"));
        assertEquals("3|2|1|0|3|2|1|0|3|2|1|节奏不稳", String.join("|", sheet.getString("basicTechnology"), sheet.getString("proficiency"),
                sheet.getString("continuity"), sheet.getString("completeness"), sheet.getString("accuracy"), sheet.getString("melody"),
                sheet.getString("rhythm"), sheet.getString("speed"), sheet.getString("intonation"), sheet.getString("expressiveness"),
                sheet.getString("complete"), sheet.getString("des")));
        // The candidate's own token lookup must return the very same sheet, field for field.
        assertEquals(sheet.toString(), api("/api/app/score/getScore", "1", c.token).getJSONArray("result").getJSONObject(0).toString());

        // scoring again shows the saved grades
        ExamLevelVideoTest.list(list, 1).getChildAt(0).findViewById(R.id.do_score_tv).performClick();
        // Reopening loads the saved sheet; the restored comment shows the load has finished before
        // the radios are checked.
        DoScoreActivity again = next(list);
        waitFor(() -> "节奏不稳".equals(((EditText) again.findViewById(R.id.input_et)).getText().toString()));
        assertTrue(grade(again, 0, 0).isChecked() && grade(again, 3, 3).isChecked() && grade(again, 11, 3).isChecked());
    }
}
