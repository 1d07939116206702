/*
 * Draws a black diagonal line with a light grey region to its right, plus a large percentage and a
 * smaller fixed label. setPercent changes the number and requests a redraw, while onSizeChanged
 * supplies the width and height that drawing and both animations read. Clicks alternate between
 * sliding right by two thirds of the width while fading out, and sliding back while fading in.
 * Clicks are ignored while an animation runs.
 */
package com.solrario.android.bombvote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;

import com.solrario.android.bombvote.util.DisplayUtil;

public class LineCoverView extends View implements View.OnClickListener {

    private Path mPath;
    private Paint mPaint;
    /**
     * Pixel insets of the line's ends: the start sits this far from the left and bottom edges, the
     * end this far from the right and top edges.
     */
    private int mEndXOff, mEndYOff, mStartXOff, mStartYOff;
    private int mTextOff;

    private int mWidth, mHeight;

    /**
     * The number shown before the percent sign; it is 85 until setPercent is called.
     */
    private int mPercent;

    private int mBigTextSize, mSmallTextSize;

    private ValueAnimator mAnim;
    /**
     * Chooses the next animation: true means the next click slides out. Each animation's end
     * listener flips it.
     */
    private boolean isOpen = true;

    public LineCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineCoverView(Context context) {
        this(context, null);
    }

    public void setPercent(int percent) {
        mPercent = percent;
        // postInvalidate lets a caller on any thread request the redraw.
        postInvalidate();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStartXOff = DisplayUtil.dp2px(getContext(), 94);
        mStartYOff = DisplayUtil.dp2px(getContext(), 10);
        mEndXOff = DisplayUtil.dp2px(getContext(), 130);
        mEndYOff = DisplayUtil.dp2px(getContext(), 10);
        mPath = new Path();
        mPercent = 85;
        mBigTextSize = DisplayUtil.sp2px(getContext(), 50);
        mSmallTextSize = DisplayUtil.sp2px(getContext(), 18);
        mTextOff = DisplayUtil.dp2px(getContext(), 30);
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The single Paint is reconfigured before every shape, because each step leaves it with a
        // different style, width, colour or text size.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(0xff000000);
        canvas.drawLine(mStartXOff, mHeight - mStartYOff, mWidth - mEndXOff, mEndYOff, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffeeeeee);
        mPath.reset();
        // The polygon starts at the line's top end and runs down the line, then along the bottom
        // inset to the right edge, then up to the top inset and back. This covers everything right
        // of the line.
        mPath.moveTo(mWidth - mEndXOff, mEndYOff);
        mPath.lineTo(mStartXOff, mHeight - mStartYOff);
        mPath.lineTo(mWidth, mHeight - mStartYOff);
        mPath.lineTo(mWidth, mEndYOff);
        mPath.lineTo(mWidth - mEndXOff, mEndYOff);
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(0xff000000);
        mPaint.setTextSize(mBigTextSize);
        canvas.drawText(mPercent + "%", mWidth/2 + 20,  mHeight / 2, mPaint);

        // Measured at the big size before the paint is switched, so the label can be shifted by
        // half the width difference and sit under the percentage.
        float percentWidth = mPaint.measureText(mPercent + "%");

        mPaint.setTextSize(mSmallTextSize);
        float tempWidth = mPaint.measureText("相似度");
        float offset = (percentWidth - tempWidth) / 2;

        canvas.drawText("相似度", mWidth/2 + mTextOff / 4 + offset, mHeight / 2 + mTextOff, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change is recorded, so mWidth and mHeight follow the current size.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onClick(View v) {
        // A click during either animation does nothing, so the direction never flips mid-slide.
        if (mAnim != null && mAnim.isRunning()) {
            return;
        }
        if (isOpen) {
            startOpenAnim();
        } else {
            startCloseAnim();
        }
    }

    private void startCloseAnim() {
        // Runs from the slid-out offset back to 0, where alpha returns to 1.
        mAnim = ValueAnimator.ofInt(mWidth * 2 / 3, 0);
        mAnim.setDuration(1500);
        mAnim.setInterpolator(new BounceInterpolator());
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer x = (Integer) animation.getAnimatedValue();
                setTranslationX(x);
                // Alpha is 1 at offset 0 and 0 at two thirds of the width. With width 300 the
                // range is 0..200, and x = 100 gives (200 − 100) / 200 = 0.5.
                float alpha = ((mWidth * 2f / 3) - x) / (mWidth * 2 / 3);
                setAlpha(alpha);
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isOpen = true;
            }
        });
        mAnim.start();
    }

    private void startOpenAnim() {
        mAnim = ValueAnimator.ofInt(0, mWidth * 2 / 3);
        mAnim.setDuration(1500);
        // The anticipate-overshoot curve first moves x slightly below 0, then past the two-thirds
        // mark, before settling there.
        mAnim.setInterpolator(new AnticipateOvershootInterpolator());
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer x = (Integer) animation.getAnimatedValue();
                setTranslationX(x);
                float alpha = ((mWidth * 2f / 3) - x) / (mWidth * 2 / 3);
                setAlpha(alpha);
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isOpen = false;
            }
        });
        mAnim.start();
    }

}
