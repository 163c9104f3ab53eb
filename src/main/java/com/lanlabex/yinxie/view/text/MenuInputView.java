/*
 * Builds one form row with a left label and optional icon, an editable field, a required marker
 * and a bottom line. All of it comes from one inflated layout and is set once in init from XML
 * attributes. Attributes are read into locals, the TypedArray is recycled, and only then are the
 * values applied to the child views. After construction, callers use getText, setText, cleanValue
 * and isTextEmpty on the field and can attach TextWatchers to it.
 */
package com.lanlabex.yinxie.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlabex.yinxie.R;

/**
 * 左文字,右输入框样式
 */
public class MenuInputView extends FrameLayout {
    private TextView mTextLeft;
    private EditText mInput;
    private View mLine;
    private TextView mRequired;//必填

    public MenuInputView(@NonNull Context context) {
        this(context, null);
    }

    public MenuInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View inflate = View.inflate(context, R.layout.view_menu_input, this);
        mTextLeft = inflate.findViewById(R.id.text_left);
        mInput = inflate.findViewById(R.id.input);
        mLine = inflate.findViewById(R.id.line);
        mRequired = inflate.findViewById(R.id.required);

        // With null attrs, as from the one-argument constructor, every read below falls back to
        // its default value.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuInputView);

        // -1 means no icon, and the positive-id check below skips it.
        final int leftIcon = typedArray.getResourceId(R.styleable.MenuInputView_leftIcon, -1);
        final String leftHint = typedArray.getString(R.styleable.MenuInputView_leftText);
        final String rightHint = typedArray.getString(R.styleable.MenuInputView_rightHint);
        final String rightText = typedArray.getString(R.styleable.MenuInputView_rightText);
        final int inputType = typedArray.getInteger(R.styleable.MenuInputView_inputType, EditorInfo.TYPE_CLASS_TEXT);//默认普通文本
        final int bottomLineVisible = typedArray.getInteger(R.styleable.MenuInputView_bottomLineVisible, View.VISIBLE);

        final int rightTextGravity = typedArray.getInteger(R.styleable.MenuInputView_rightTextGravity, 0);//右边文字位置 0:靠左 其他:靠右
        final int isRequired = typedArray.getInteger(R.styleable.MenuInputView_isRequired, View.INVISIBLE);//必填标记的可见性,默认INVISIBLE

        // Every attribute must be read before this line, because the array cannot be used after it
        // is recycled.
        typedArray.recycle();


        //加载左边图标
        if (leftIcon > 0) {
            Drawable drawable = getResources().getDrawable(leftIcon);
            mTextLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // Missing or empty strings are skipped, so the layout's own text and hint stay. An
        // attribute cannot clear them.
        if (!TextUtils.isEmpty(leftHint)) {
            mTextLeft.setText(leftHint);
        }

        if (!TextUtils.isEmpty(rightHint)) {
            mInput.setHint(rightHint);
        }

        if (!TextUtils.isEmpty(rightText)) {
            mInput.setText(rightText);
        }

        // Any other type is combined with the text class. For example, a password variation of 128
        // becomes 1 | 128 = 129. Values that already include the class stay as they are after the
        // OR.
        if (inputType != EditorInfo.TYPE_CLASS_TEXT) {
            mInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | inputType);
        } else {
            mInput.setInputType(inputType);
        }


        // The raw integer goes straight to setVisibility, so the attribute should hold a View
        // visibility value: 0 visible, 4 invisible, 8 gone.
        mLine.setVisibility(bottomLineVisible);


        if (rightTextGravity == 0) {
            mInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            mInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // Like the bottom line, the marker's visibility is taken directly from the attribute
        // value.
        mRequired.setVisibility(isRequired);
    }

    /**
     * 添加文字改变监听
     *
     * @param watcher
     */
    public void setTextChangedListener(TextWatcher watcher) {
        // Adds a watcher and does not replace earlier ones, so calling this twice leaves both
        // watchers active.
        mInput.addTextChangedListener(watcher);
    }

    public String getText() {
        // Returns the text as a String, never null; it is empty when the field is empty.
        return mInput.getText().toString();
    }

    public void setText(String value) {
        mInput.setText(value);
    }

    public void cleanValue() {
        mInput.setText("");
        // Also resets this view's tag to an empty string, so any value stored in the tag is
        // dropped together with the text.
        setTag("");
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(getText());
    }
}
