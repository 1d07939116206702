/*
 * Page dots drawn straight onto the canvas: one 3 dp circle per page with 8 dp gaps. The current
 * page is filled white and the others are outlined in light grey. setCount changes the size and so
 * asks for a new layout, while setIndex and setCenter only redraw. setPagerLisener keeps the index
 * in step with a ViewPager.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

/**
 * 页面指示器：每页一个圆点，当前页的圆点为实心
 */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mGap;
    private int mCount;
    private int mIndex;
    private boolean mCenter;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and gap are fixed in dp and converted to pixels once, here.
        mRadius = DisplayUtil.dp2px(context, 3);
        mGap = DisplayUtil.dp2px(context, 8);
    }

    public void setCount(int count) {
        mCount = count;
        // A new count changes the measured width, so a layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setIndex(int index) {
        mIndex = index;
        invalidate();
    }

    /**
     * 圆点居中，否则靠右
     */
    public void setCenter(boolean center) {
        mCenter = center;
        invalidate();
    }

    /**
     * 随ViewPager翻页
     */
    public void setPagerLisener(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a newly selected page moves the filled dot; scrolling partway does not.
                setIndex(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 4 pages at density 2 give radius 6 and gap 16: 4·12 + 3·16 = 96 px plus
        // padding. Zero pages give 0, because max stops the gap count going negative.
        int width = mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mGap + getPaddingLeft() + getPaddingRight();
        int height = 2 * mRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dotsWidth = mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mGap;
        // The centred layout uses the full width and ignores padding; the right-aligned one sits
        // against the right padding.
        int start = mCenter ? (getWidth() - dotsWidth) / 2 : getWidth() - getPaddingRight() - dotsWidth;
        int y = getHeight() / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setStyle(i == mIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(i == mIndex ? Color.WHITE : Color.LTGRAY);
            // The centre x of dot i is start + r + i·(2r + gap); with r 6 and gap 16, that is 6,
            // 34 and 62 past start.
            canvas.drawCircle(start + mRadius + i * (2 * mRadius + mGap), y, mRadius, mPaint);
        }
    }
}
