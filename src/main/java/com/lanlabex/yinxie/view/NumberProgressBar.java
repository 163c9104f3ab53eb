/*
 * Draws a horizontal bar as a reached segment, the percent text, then an unreached segment, with
 * the text sliding along as progress grows. Sizes are in dp scaled by the screen density. The
 * height defaults to 20dp, and the width takes whatever the parent offers.
 */
package com.lanlabex.yinxie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比文字的进度条，进度 0-100
 */
public class NumberProgressBar extends View {

    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.parseColor("#3498DB"));
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setColor(Color.parseColor("#3498DB"));
        mTextPaint.setTextSize(12 * mDensity);
    }

    public void setProgress(int progress) {
        // Clamped to the range 0 to 100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (20 * mDensity), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float gap = 4 * mDensity;
        // The bar length leaves out the text and a gap on each side of it, so the two segments
        // plus the text always fill the padded width.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float centerY = getHeight() / 2f;
        float barHalf = 1.5f * mDensity;
        float left = getPaddingLeft();
        // For example, a padded width of 200px, text of 30px and a gap of 8px give a barWidth of
        // 154, so at 50% the reached part ends 77px in.
        float reachedEnd = left + barWidth * mProgress / 100f;
        canvas.drawRect(left, centerY - barHalf, reachedEnd, centerY + barHalf, mReachedPaint);
        float textStart = reachedEnd + gap;
        // Offsetting by half of descent plus ascent centres the text vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.drawRect(textStart + textWidth + gap, centerY - barHalf, left + barWidth + textWidth + 2 * gap, centerY + barHalf, mUnreachedPaint);
    }
}
