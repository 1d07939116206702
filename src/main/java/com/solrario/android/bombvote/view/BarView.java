/*
 * Fills a band from the left edge out to mSlideX and draws a cubic Bézier bulge of depth
 * mCenterXOff on its right edge, in one colour. When isLeft is false the drawing is rotated 180
 * degrees. setSlideX moves that edge from a touch position, recomputes the bulge and posts a
 * redraw. setMaxSlide must set mMaxX first, because the bulge rules compare against it.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.DisplayUtil;

public class BarView extends View {
    private boolean mIsFirst = true;
    private Paint mPaint;
    private Path mPath;
    private boolean isLeft = true;
    private int mCenterXOff; //贝塞尔控制点
    private int mSlideX; //设置层的X坐标
    private int mY; //层的高度
    private int mMaxX; //拉动的最大距离
    private int mStartX; //初始X的距离
    private int mInDistance; //缓冲开始必须进入的距离
    private int mOutDistance; //缓冲开始必须拉出的距离
    private int mColor;

    public BarView(Context context) {
        this(context,null);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.bar);
        // Attributes are read by index. The dimension fallbacks 16, 80 and 50 are raw pixels, not
        // dp. isLeft falls back to false here, overriding the field's initial true.
        mStartX = (int) ta.getDimension(3, 16);
        mOutDistance = (int) ta.getDimension(2, 80);
        mInDistance = (int) ta.getDimension(1, 50);
        isLeft = ta.getBoolean(0,false);
        mColor = ta.getColor(4, Color.BLACK);
        ta.recycle();
        init();
    }

    public int getmStartX() {
        return mStartX;
    }

    private void init() {
        // The band height is a fixed 140dp and does not follow the view's measured height.
        mY = DisplayUtil.dp2px(getContext(), 140);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);

        mPath = new Path();

        mSlideX = mStartX;
        mCenterXOff = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (!isLeft) {
            canvas.rotate(180,getMeasuredWidth()/2,getMeasuredHeight()/2);
        }

        mPath.reset();
        mPath.moveTo(mSlideX, 0); // 屏幕上层左
        mPath.lineTo(0, 0); //屏幕外层左
        mPath.lineTo(0, mY); //屏幕外层右
        mPath.lineTo(mSlideX, mY); // 屏幕上方右
        // Both control points are pushed mCenterXOff*4/3 past the edge, at 5/6 and 1/6 of the
        // height. This puts the curve's midpoint exactly mCenterXOff from mSlideX: (s + 3(s+4c/3)
        // + 3(s+4c/3) + s)/8 = s + c. So a positive offset bulges outward and a negative one
        // bulges inward.
        mPath.cubicTo(mSlideX + mCenterXOff * 4f / 3, mY * 5f / 6,
                mSlideX + mCenterXOff * 4f / 3, mY * 1f / 6, mSlideX, 0); //贝塞尔控制的部分


        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    public void setSlideX(int touchX, boolean isAutoBack) {
        // Outside auto-back, a touch before mStartX is ignored. During auto-back it clamps the
        // edge instead. For example, touchX 5 with mStartX 16 puts the edge at 16, but 5 is still
        // passed to the bulge calculation.
        if (touchX < mStartX && !isAutoBack) {
            return;
        }
        int curTouchX;
        if (touchX < mStartX) {
            curTouchX = mStartX;
        } else {
            curTouchX = touchX;
        }
        this.mSlideX = curTouchX;
        calculatorCenterX(touchX, isAutoBack);
        postInvalidate();
    }

    public void setMaxSlide(int maxSlide) {
        this.mMaxX = maxSlide;
    }

    private void calculatorCenterX(int touchX, boolean isAutoBack) {
        // While dragging, the bulge is flat at or before the start. Within mInDistance of the
        // start it is mStartX - mSlideX, for example mStartX 16 and edge 40 give -24. Within
        // mInDistance of mMaxX it is mSlideX - mMaxX, and otherwise it is -mInDistance.
        if (mSlideX <= mStartX && !isAutoBack) {
            mCenterXOff = 0;
            return;
        }
        if (isAutoBack) {
            if (mSlideX > mMaxX) {
                // Each auto-back call past mMaxX makes the offset positive and grows it by 10%,
                // capped at mOutDistance; for example, 20 becomes 22.
                mCenterXOff = (int) Math.abs(mCenterXOff * 1.1);
                // 滞后越来越大，这里限制了最大拉动距离
                mCenterXOff = mCenterXOff > mOutDistance ? mOutDistance : mCenterXOff;
            } else if (touchX < mStartX + mOutDistance) {
                mCenterXOff = touchX - mStartX;
            }
        } else {
            if (mSlideX < mStartX + mInDistance) {
                mCenterXOff = mStartX - mSlideX;
            } else if (mSlideX > mMaxX - mInDistance) {
                mCenterXOff = mSlideX - mMaxX;
            } else
            if (mSlideX > mMaxX) {
                //最大滑动距离
                mCenterXOff = mMaxX - mSlideX;
                mSlideX = mMaxX;
            } else
                mCenterXOff = - mInDistance;
        }
    }

    public int getOutDistance() {
        return mOutDistance;
    }
}
