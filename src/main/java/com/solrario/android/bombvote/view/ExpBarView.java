/*
 * Draws a fixed-size horizontal progress bar out of rounded rectangles: a yellow filled bar, a
 * white overlay covering its right-hand part, and two outlines. setPercent stores a value and
 * schedules a redraw. onDraw derives every edge from that value, the maximum of 100 and the dp
 * sizes computed once in init.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

public class ExpBarView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mRadius;
    private int mPadding;
    private int mValue;
    private int mMax;
    private int mLineYellow;
    private int mLineBlack;
    private int mBarYellow;
    private int mWhite;

    public ExpBarView(Context context) {
        this(context, null);
    }

    public ExpBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2);
        // 传入dp,返回px
        mWidth = dp2px(235);
        mRadius = dp2px(5);
        mPadding = dp2px(2);
        mLineYellow = 0x33_B2_95_00;
        mLineBlack = 0xFF_4A_4A_4A;
        mWhite = 0xFF_FF_FF_FF;
        mBarYellow = 0xFF_FF_DB_00;
        // The value starts equal to the maximum.
        mMax = 100;
        mValue = 100;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // 实心长条，用黄色填充
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBarYellow);
        canvas.drawRoundRect(new RectF(mPadding, mPadding, mWidth + mPadding, mRadius * 2 + mPadding), mRadius, mRadius, mPaint);

        // 白色长条，高度为2* mRadius
        mPaint.setColor(mWhite);
        // The overlay starts at padding + width*(max-value)/max, so the yellow left visible is
        // (100-value)% of the bar. For example, value 30 leaves 70%, about 164.5dp, and value 100
        // covers the whole bar. Values are not clamped to 0-100.
        canvas.drawRoundRect(new RectF(mPadding + mWidth * (float) (mMax - mValue) / mMax, mPadding, mWidth + mPadding, mRadius * 2 + mPadding), mRadius, mRadius, mPaint);

        // 半透明黄色线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mLineYellow);
        // The faint outline traces exactly the white overlay's rectangle.
        canvas.drawRoundRect(new RectF(mPadding + mWidth * (float) (mMax - mValue) / mMax, mPadding, mWidth + mPadding, mRadius * 2 + mPadding), mRadius, mRadius, mPaint);

        // 深灰色线
        mPaint.setColor(mLineBlack);
        // The dark outline runs from the left edge to the overlay's start plus one bar height
        // (2*radius). For example, it is 10dp wide when the value is 100, and it wraps the visible
        // yellow part including its rounded end.
        canvas.drawRoundRect(new RectF(mPadding, mPadding, mPadding + mWidth * (float) (mMax - mValue) / mMax + mRadius * 2, mPadding + mRadius * 2), mRadius, mRadius, mPaint);
    }

    /**
     * 设置百分比并刷新视图
     *
     * @param percent 百分比（0-100）
     */
    public void setPercent(int percent) {
        this.mValue = percent;
        // postInvalidate queues the redraw, so this may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The size is 235dp + 2*2dp = 239dp wide and 2*5dp + 2*2dp
        // = 14dp high, matching the drawn rectangles.
        this.setMeasuredDimension(dp2px(239), dp2px(14));
    }

    private int dp2px(int dp) {
        return DisplayUtil.dp2px(getContext(), dp);
    }
}
