/*
 * Shows one scoring row, a label beside a radio group of four choices, and keeps the score value
 * of the chosen choice as an int. The group's listener turns each check into a value. setData
 * fills the label and button texts, setLastScoreData also restores a saved score by checking a
 * button, and getCurrentStatus hands the value back as a string. The listener and setLastScoreData
 * both write the same value field.
 */
package com.lanlabex.yinxie.view.score;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlabex.yinxie.R;

public class ScorItemView extends FrameLayout {
    TextView mTextLeft;
    RadioGroup mRadioGroup;

    /**
     * Score value of the current choice. It stays 0 until a button is checked or a saved score is
     * restored, so an unanswered row reports "0".
     */
    private int mCurrentTag = 0;

    public ScorItemView(Context context) {
        this(context, null);
    }

    public ScorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_item_srore, this);
        mTextLeft = view.findViewById(R.id.text_left);
        mRadioGroup = view.findViewById(R.id.radio_group);

        // 按钮对应的分值：button0→3，button1→2，button2→1，button3→4
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports -1, which matches no case, so mCurrentTag keeps its
                // previous value instead of going back to 0.
                switch (checkedId) {
                    case R.id.button0:
                        mCurrentTag = 3;
                        break;
                    case R.id.button1:
                        mCurrentTag = 2;
                        break;
                    case R.id.button2:
                        mCurrentTag = 1;
                        break;
                    case R.id.button3:
                        mCurrentTag = 4;
                        break;
                }
            }
        });
    }

    public void setData(String title, String[] child, SpannableString spannableString) {
        // A non-null spannable wins even over a non-empty title. With an empty title and no
        // spannable, the label is set to null, which TextView shows as empty text.
        if (TextUtils.isEmpty(title) || spannableString != null) {
            mTextLeft.setText(spannableString);
        } else {
            mTextLeft.setText(title);
        }
        // Button i gets label i only while child has that many entries; later buttons keep their
        // old text. The checked button and mCurrentTag are left unchanged.
        for (int index = 0; index < mRadioGroup.getChildCount(); index++) {
            if (child.length > index) {
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(index);
                radioButton.setText(child[index]);
            }
        }
    }

    public void setLastScoreData(String title, String[] child, String lastScore, SpannableString spannableString) {
        if (TextUtils.isEmpty(title) || spannableString != null) {
            mTextLeft.setText(spannableString);
        } else {
            mTextLeft.setText(title);
        }
        for (int index = 0; index < mRadioGroup.getChildCount(); index++) {
            if (child.length > index) {
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(index);
                radioButton.setText(child[index]);
            }
        }

        // Saved scores map back to buttons as "3" to button0, "2" to button1, "1" to button2 and
        // "0" to button3 with value 4, so a restored "0" later reads back as "4". Any other
        // string, null included, changes neither the check nor mCurrentTag. Each branch expects at
        // least four RadioButton children.
        if ("3".equals(lastScore)) {
            // Set directly because setChecked(true) on a button that is already checked fires no
            // change event, so the listener would not run.
            mCurrentTag = 3;
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
            ((RadioButton) mRadioGroup.getChildAt(1)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(2)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(3)).setChecked(false);
        } else if ("2".equals(lastScore)) {
            mCurrentTag = 2;
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(1)).setChecked(true);
            ((RadioButton) mRadioGroup.getChildAt(2)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(3)).setChecked(false);
        } else if ("1".equals(lastScore)) {
            mCurrentTag = 1;
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(1)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(2)).setChecked(true);
            ((RadioButton) mRadioGroup.getChildAt(3)).setChecked(false);
        } else if ("0".equals(lastScore)) {
            mCurrentTag = 4;
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(1)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(2)).setChecked(false);
            ((RadioButton) mRadioGroup.getChildAt(3)).setChecked(true);
        }
    }

    public String getCurrentStatus() {
        // Formats the int as text, e.g. 3 becomes "3".
        return "" + mCurrentTag;
    }
}
