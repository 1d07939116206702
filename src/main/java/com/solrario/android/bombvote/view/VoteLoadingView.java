/*
 * Draws a fixed-size spinning arc that grows to a full circle and shrinks back each cycle, pausing
 * and resuming with window attachment. startAnim builds a repeating 0–720 animator whose updates
 * set the sweep and rotation that onDraw reads. stopAnim raises isStop, the repeat callback turns
 * that into end(), and the end callback zeroes the arc. Detaching cancels a running spin and
 * records in mRestartOnAttach whether to restart it on the next attach.
 */
package com.solrario.android.bombvote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

public class VoteLoadingView extends View {

    private Paint mPaint;
    private Integer mCircleValue = 0;
    private Integer mRotateValue = 0;

    private int mCircleColor;

    private int mCenterX,mCenterY,mRadiu;
    private RectF mRect;

    private ValueAnimator mAnimator;
    private boolean isStop =false;
    /**
     * True only between a detach that cancelled a spin with no stop pending and the next attach.
     */
    private boolean mRestartOnAttach = false;

    public VoteLoadingView(Context context) {
        this(context,null);
    }

    public VoteLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap( Paint.Cap.ROUND );
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        mPaint.setColor(0xee2ea7e0);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mCenterX = getMeasuredWidth() / 2;
        mCenterY = getMeasuredHeight() / 2;
        // A third of the height, so at 48dp the arc radius is 16dp.
        mRadiu = getMeasuredHeight() / 3;
        mRect = new RectF(mCenterX - mRadiu,mCenterY - mRadiu,mCenterX + mRadiu,mCenterY + mRadiu);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制宽高
        setMeasuredDimension(DisplayUtil.dp2px(getContext(),48),DisplayUtil.dp2px(getContext(),48));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Unlike TickLoadingView, no offset is added here, so a value of 500 rotates the arc by
        // 140 degrees.
        canvas.rotate(mRotateValue % 360,mCenterX,mCenterY);
        drawAnimCircle(canvas);
        canvas.restore();
    }

    private void drawAnimCircle(Canvas canvas) {
        canvas.drawArc(mRect,0,mCircleValue,false,mPaint);
    }

    public void startAnim() {
        mAnimator = ValueAnimator.ofInt(0, 720).setDuration(1000);
        mAnimator.setRepeatCount(-1);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // The sweep goes from 0 to 360 over values 0–360 and then back down: a value of
                // 600 gives 120 degrees.
                mCircleValue = value < 360 ? value : 720 - value;
                mRotateValue = value;
                postInvalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Zeroing both leaves an empty arc after a stop or a cancel.
                mCircleValue = 0;
                mRotateValue = 0;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // A stop requested mid-cycle waits for the repeat boundary; the flag is cleared
                // first so a later startAnim is not stopped at once.
                if (isStop) {
                    isStop = false;
                    mAnimator.end();
                }
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        // Only a running spin can be marked; otherwise the call does nothing.
        if (mAnimator != null && mAnimator.isRunning()) {
            isStop = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRestartOnAttach && mAnimator != null) {
            mRestartOnAttach = false;
            // Restarts the same animator, keeping its listeners, from the start of the cycle.
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null && mAnimator.isRunning()) {
            // A pending stop means the spin should stay off, so no restart is recorded.
            mRestartOnAttach = !isStop;
            isStop = false;
            // cancel also fires onAnimationEnd, which resets the arc values.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
