/*
 * Builds a twelve-row scoring form out of ScorItemView rows and collects their values. init
 * inflates the form, finds the rows and writes their titles and labels through initScoreData.
 * setLastScoreDataView later either rewrites that text or restores saved scores row by row.
 * getScoring reads the twelve values back in row order. A given button position carries the same
 * value in every row, whatever label it shows.
 */
package com.lanlabex.yinxie.view.score;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlabex.yinxie.R;

public class ScoringView extends FrameLayout {
    /**
     * getScoring reports mItem1 at index 0 through mItem12 at index 11.
     */
    ScorItemView mItem1;
    ScorItemView mItem2;
    ScorItemView mItem3;
    ScorItemView mItem4;
    ScorItemView mItem5;
    ScorItemView mItem6;
    ScorItemView mItem7;
    ScorItemView mItem8;
    ScorItemView mItem9;
    ScorItemView mItem10;
    ScorItemView mItem11;
    ScorItemView mItem12;

    /**
     * Each array lists the four button labels in button order. Label i lands on button i, whose
     * score value is fixed by ScorItemView. finalLabels is used only by the last row.
     */
    String[] itemLabels = {"好", "较好", "尚可", "较差"};
    /**
     * For example, choosing "好" sets 3 and "较差" sets 4. In the last row, "优秀" sets 3 and "不及格"
     * sets 4.
     */
    String[] finalLabels = {"优秀", "良好", "及格", "不及格"};

    public ScoringView(Context context) {
        this(context, null);
    }

    public ScoringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_srore, this);
        mItem1 = view.findViewById(R.id.item1);
        mItem2 = view.findViewById(R.id.item2);
        mItem3 = view.findViewById(R.id.item3);
        mItem4 = view.findViewById(R.id.item4);
        mItem5 = view.findViewById(R.id.item5);
        mItem6 = view.findViewById(R.id.item6);
        mItem7 = view.findViewById(R.id.item7);
        mItem8 = view.findViewById(R.id.item8);
        mItem9 = view.findViewById(R.id.item9);
        mItem10 = view.findViewById(R.id.item10);
        mItem11 = view.findViewById(R.id.item11);
        mItem12 = view.findViewById(R.id.item12);

        // Runs after all twelve lookups, since it writes into every row and would fail on a row
        // that is still null.
        initScoreData();
    }

    /**
     * isScored为空时不做处理；为"0"时按未评分重新设置各项文字；
     * 其他情况下按上次成绩选中各项对应的按钮
     */
    public void setLastScoreDataView(String isScored, String lastBasicTechnologyScore, String lastProficiencyScore, String lastContinuityScore, String lastCompletenessScore,
                                     String lastAccuracyScore, String lastMelodyScore, String lastRhythmScore, String lastSpeedScore, String lastIntonationScore, String lastExpressivenessScore,
                                     String lastCompleteScore, String lastFinalScore) {
        // For example, isScored "1" with lastFinalScore "0" checks the fourth button ("不及格") of
        // the last row, which getScoring then reports as "4".
        if (!TextUtils.isEmpty(isScored)) {
            if ("0".equals(isScored)) {
                // Only the texts are rewritten; checked buttons and each row's stored value stay
                // as they were.
                initScoreData();
            } else {
                setLastScoreData(lastBasicTechnologyScore, lastProficiencyScore, lastContinuityScore, lastCompletenessScore,
                        lastAccuracyScore, lastMelodyScore, lastRhythmScore, lastSpeedScore, lastIntonationScore, lastExpressivenessScore,
                        lastCompleteScore, lastFinalScore);
            }
        }
    }

    private void initScoreData() {
        // The title is 12 chars, 2 for 音准 and then a 10-char parenthetical, so the span over 2..12
        // shrinks just the parenthetical to 80% size.
        SpannableString spannableString = new SpannableString("音准（弦乐、管乐、声乐）");
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        spannableString.setSpan(sizeSpan01, 2, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // setData prefers a non-null spannable, so row 12 shows this bold "最后成绩" rather than its
        // "最终成绩" title.
        SpannableString stringLast = new SpannableString("最后成绩");
        stringLast.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mItem1.setData("基本技术", itemLabels, null);
        mItem2.setData("熟练程度", itemLabels, null);
        mItem3.setData("连续性", itemLabels, null);
        mItem4.setData("完整性", itemLabels, null);
        mItem5.setData("读谱准确性", itemLabels, null);
        mItem6.setData("旋律准确性", itemLabels, null);
        mItem7.setData("节奏", itemLabels, null);
        mItem8.setData("速度", itemLabels, null);
        mItem9.setData("音准（弦乐、管乐、声乐）", itemLabels, spannableString);
        mItem10.setData("音乐表现力", itemLabels, null);
        mItem11.setData("完成规定内容", itemLabels, null);
        mItem12.setData("最终成绩", finalLabels, stringLast);
    }

    private void setLastScoreData(String lastBasicTechnologyScore, String lastProficiencyScore, String lastContinuityScore, String lastCompletenessScore,
                                  String lastAccuracyScore, String lastMelodyScore, String lastRhythmScore, String lastSpeedScore, String lastIntonationScore, String lastExpressivenessScore,
                                  String lastCompleteScore, String lastFinalScore) {
        // The same spans as in initScoreData are rebuilt here, because this path fills texts
        // through setLastScoreData instead.
        SpannableString spannableString = new SpannableString("音准（弦乐、管乐、声乐）");
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        spannableString.setSpan(sizeSpan01, 2, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString stringLast = new SpannableString("最后成绩");
        stringLast.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each row's saved score picks its button. A score other than "0" to "3" leaves that row's
        // check and value untouched.
        mItem1.setLastScoreData("基本技术", itemLabels, lastBasicTechnologyScore, null);
        mItem2.setLastScoreData("熟练程度", itemLabels, lastProficiencyScore, null);
        mItem3.setLastScoreData("连续性", itemLabels, lastContinuityScore, null);
        mItem4.setLastScoreData("完整性", itemLabels, lastCompletenessScore, null);
        mItem5.setLastScoreData("读谱准确性", itemLabels, lastAccuracyScore, null);
        mItem6.setLastScoreData("旋律准确性", itemLabels, lastMelodyScore, null);
        mItem7.setLastScoreData("节奏", itemLabels, lastRhythmScore, null);
        mItem8.setLastScoreData("速度", itemLabels, lastSpeedScore, null);
        mItem9.setLastScoreData("音准（弦乐、管乐、声乐）", itemLabels, lastIntonationScore, spannableString);
        mItem10.setLastScoreData("音乐表现力", itemLabels, lastExpressivenessScore, null);
        mItem11.setLastScoreData("完成规定内容", itemLabels, lastCompleteScore, null);
        // The title is null, so this row's label comes only from stringLast.
        mItem12.setLastScoreData(null, finalLabels, lastFinalScore, stringLast);
    }

    public String[] getScoring() {
        // Each entry is "0" for an unanswered row, or 1 to 4 from the chosen button. A new array
        // is built on every call.
        String[] strings = new String[12];
        strings[0] = mItem1.getCurrentStatus();
        strings[1] = mItem2.getCurrentStatus();
        strings[2] = mItem3.getCurrentStatus();
        strings[3] = mItem4.getCurrentStatus();
        strings[4] = mItem5.getCurrentStatus();
        strings[5] = mItem6.getCurrentStatus();
        strings[6] = mItem7.getCurrentStatus();
        strings[7] = mItem8.getCurrentStatus();
        strings[8] = mItem9.getCurrentStatus();
        strings[9] = mItem10.getCurrentStatus();
        strings[10] = mItem11.getCurrentStatus();
        strings[11] = mItem12.getCurrentStatus();

        return strings;
    }
}
