/*
 * Builds a display row with a left title and optional icon, right-hand text that can show a
 * trailing icon_enter_next drawable, a required marker and a bottom line. init inflates the
 * layout, reads the MenuInputView attributes into locals, recycles them, and then applies them to
 * the child views. After that, callers read and write only the right-hand text through getText,
 * setText, cleanValue and isTextEmpty.
 */
package com.lanlabex.yinxie.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlabex.yinxie.R;

/**
 * 左标题,右更多提示
 */
public class MenuMoreTextView extends FrameLayout {
    private TextView mTextLeft;
    private TextView mTextRight;
    private View mLine;
    private TextView mRequired;//必填

    public MenuMoreTextView(@NonNull Context context) {
        this(context, null);
    }

    public MenuMoreTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuMoreTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View inflate = View.inflate(context, R.layout.view_menu_more_text, this);
        mTextLeft = inflate.findViewById(R.id.text_left);
        mTextRight = inflate.findViewById(R.id.text_right);
        mLine = inflate.findViewById(R.id.line);
        mRequired = inflate.findViewById(R.id.required);

        // This reuses the MenuInputView styleable, so it takes the same attribute names as
        // MenuInputView.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuInputView);

        // The default of -1 fails the positive-id check below, so without the attribute no left
        // icon is set.
        final int leftIcon = typedArray.getResourceId(R.styleable.MenuInputView_leftIcon, -1);
        final String leftHint = typedArray.getString(R.styleable.MenuInputView_leftText);
        final String rightHint = typedArray.getString(R.styleable.MenuInputView_rightHint);
        final String rightText = typedArray.getString(R.styleable.MenuInputView_rightText);
        // The attribute holds a visibility value and defaults to GONE, so the trailing icon is off
        // unless it is asked for.
        final int isRightIconShow = typedArray.getInteger(R.styleable.MenuInputView_rightIconShow, GONE);
        final int bottomLineVisible = typedArray.getInteger(R.styleable.MenuInputView_bottomLineVisible, View.VISIBLE);
        final int isRequired = typedArray.getInteger(R.styleable.MenuInputView_isRequired, View.INVISIBLE);//必填标记的可见性,默认INVISIBLE

        // All reads happen before recycling; the array cannot be used after this.
        typedArray.recycle();


        //加载左边图标
        if (leftIcon > 0) {
            Drawable drawable = getResources().getDrawable(leftIcon);
            mTextLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        if (!TextUtils.isEmpty(leftHint)) {
            mTextLeft.setText(leftHint);
        }

        // Hint and text are applied only when they are non-empty, so the layout's own values stay
        // otherwise.
        if (!TextUtils.isEmpty(rightHint)) {
            mTextRight.setHint(rightHint);
        }

        if (!TextUtils.isEmpty(rightText)) {
            mTextRight.setText(rightText);
        }

        // Only exactly VISIBLE (0) adds the icon; INVISIBLE and GONE both leave none. This
        // replaces every compound drawable on the right text.
        if (isRightIconShow == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_enter_next);
            mTextRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }


        // The bottom line and required marker take their attribute integers directly as visibility
        // values.
        mLine.setVisibility(bottomLineVisible);

        mRequired.setVisibility(isRequired);
    }

    public String getText() {
        return mTextRight.getText().toString();
    }

    public void setText(String value) {
        mTextRight.setText(value);
    }

    public void cleanValue() {
        mTextRight.setText("");
        // Clears the tag as well as the text, so a value stored in the tag is reset along with
        // what is shown.
        setTag("");
    }

    public boolean isTextEmpty() {
        // getText never returns null, so this is true only for an empty string.
        return TextUtils.isEmpty(getText());
    }
}
