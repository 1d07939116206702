/*
 * Draws a fixed-size spinning arc that, once success is signalled, switches to a short stroke
 * animation and then notifies a listener. startAnim drives an endlessly repeating 0–720 animator
 * whose updates set the arc sweep and rotation. successFinish only raises isTick; the repeat
 * callback checks that flag, ends the spin and runs startTick. The tick animator feeds mTickValue
 * to drawTick, and when it finishes it clears both before calling onTickEnd. onDraw needs mRect
 * from onLayout, so drawing assumes a layout pass has already run.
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
import android.view.animation.AccelerateInterpolator;

import com.solrario.android.bombvote.util.DisplayUtil;

public class TickLoadingView extends View {

    private Paint mPaint;
    /**
     * Arc sweep in degrees, 0 to 360, written by the spin animator's update listener.
     */
    private Integer mCircleValue = 0;
    /**
     * Raw animator value, 0 to 720; onDraw adds 240 and wraps it into 0..359 for the canvas
     * rotation.
     */
    private Integer mRotateValue = 0;

    private int mCircleColor;

    private int mCenterX,mCenterY,mRadius;
    private RectF mRect;

    private ValueAnimator mAngelAnim;

    /**
     * Set by successFinish while spinning, read at each repeat boundary to switch to the tick, and
     * cleared when the tick ends.
     */
    private boolean isTick = false;
    /**
     * Tick progress, 0 to 1200; 0 means no tick is drawn.
     */
    private int mTickValue = 0;

    private onAnimEndListener mListener;

    private ValueAnimator mTickAnim;

    public TickLoadingView(Context context) {
        this(context,null);
    }

    public TickLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap( Paint.Cap.ROUND );
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        mPaint.setColor(0xff4a4a4a);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //初始化数据
        mCenterX = getMeasuredWidth() / 2;
        mCenterY = getMeasuredHeight() / 2;
        // The radius is a third of the height, so the arc spans two thirds of the view; at 36dp
        // that is a 12dp radius.
        mRadius = getMeasuredHeight() / 3;
        mRect = new RectF(mCenterX - mRadius,mCenterY - mRadius,mCenterX + mRadius,mCenterY + mRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制宽高
        setMeasuredDimension(DisplayUtil.dp2px(getContext(),36),DisplayUtil.dp2px(getContext(),36));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tick is drawn before the rotation so it stays upright while the arc spins.
        drawTick(canvas);
        canvas.save();
        // Example: an animator value of 500 gives a rotation of (500 + 240) % 360 = 20 degrees.
        canvas.rotate((mRotateValue + 240) % 360,mCenterX,mCenterY);
        drawAnimCircle(canvas);
        canvas.restore();
    }

    private void drawTick(Canvas canvas) {
        // Stroke endpoints sit r*0.5 across and r*0.866 up from the centre, one radius away; a
        // value of 0 skips drawing entirely.
        if (mTickValue == 0) return;
        // For the first 400 units a stroke grows from the upper-left point to the centre: at 0 its
        // end equals its start, and at 400 it reaches the centre.
        if (mTickValue < 400){
            canvas.drawLine(mCenterX - mRadius * 0.5f, mCenterY - mRadius * 0.866f,
                    mCenterX + mRadius * 0.5f * (mTickValue - 400) / 400, mCenterY + mRadius * 0.866f * (mTickValue - 400) / 400, mPaint);
        }else if( mTickValue < 800){
            // From 400 to 800 the first stroke is complete, and a second stroke grows from the
            // centre until it reaches the upper-right point at 800.
            canvas.drawLine(mCenterX - mRadius * 0.5f, mCenterY - mRadius * 0.866f,mCenterX,mCenterY,mPaint);
            canvas.drawLine(mCenterX,mCenterY,mCenterX + mRadius * 0.5f * (mTickValue - 400) / 400,mCenterY - mRadius * 0.866f * (mTickValue - 400) / 400,mPaint);
        }else{
            // From 800 on, the right stroke is fixed and the left one shrinks from the upper-left
            // point: its end is at (cx - 0.5r, cy - 0.866r) at 800 and at (cx - 0.25r, cy -
            // 0.433r), half its length, at 1200.
            canvas.drawLine(mCenterX + mRadius * 0.5f, mCenterY - mRadius * 0.866f,mCenterX,mCenterY,mPaint);
            canvas.drawLine(mCenterX,mCenterY,(mCenterX - mRadius * 0.5f * 0.5f) + mRadius * 0.5f * 0.5f * (mTickValue - 1200) / 400
                    ,(mCenterY - mRadius * 0.866f * 0.5f) + mRadius * 0.866f * 0.5f * (mTickValue - 1200) / 400,mPaint);
        }
    }

    private void drawAnimCircle(Canvas canvas) {
        // The arc starts at 0 degrees and sweeps clockwise by mCircleValue; the rotation set in
        // onDraw moves that start point.
        canvas.drawArc(mRect,0,mCircleValue,false,mPaint);
    }

    public void startAnim() {
        mAngelAnim = ValueAnimator.ofInt(0, 720).setDuration(1000);
        // A count of -1 repeats forever, so only the isTick check or errorStop stops it.
        mAngelAnim.setRepeatCount(-1);
        mAngelAnim.setInterpolator(new AccelerateInterpolator());
        mAngelAnim.setRepeatMode(ValueAnimator.RESTART);
        mAngelAnim.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            // The sweep rises to 360 over the first half of the cycle and falls back after it: a
            // value of 500 gives 720 - 500 = 220 degrees.
            mCircleValue = value < 360 ? value : 720 - value;
            mRotateValue = value;
            postInvalidate();
        });
        mAngelAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // This is checked only at repeat boundaries, so a success waits for the current
                // 0–720 cycle to finish before the tick starts.
                if (isTick) {
                    //结束动画，执行勾选
                    mAngelAnim.end();

                    startTick();
                }
            }
        });
        mAngelAnim.start();
    }

    private void startTick() {
        // mTickValue runs from 0 to 1200 in 500ms, so each of drawTick's three 400-unit phases
        // takes about 167ms.
        mTickAnim = ValueAnimator.ofInt(0,1200).setDuration(500);
        mTickAnim.addUpdateListener(animation -> {
            mTickValue = (Integer) animation.getAnimatedValue();
            postInvalidate();
        });
        mTickAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //结束回调
                isTick = false;
                mTickValue = 0;

                if (mListener != null)
                    mListener.onTickEnd();
            }
        });

        mTickAnim.start();
    }

    public void startLoading() {
        // Ignored while a tick is pending or playing.
        if (!isTick)
            startAnim();
    }

    public void setOnAnimEndListener(onAnimEndListener listener) {
        mListener = listener;
    }

    //标记成功，加载动画下一次重复时切换为勾选动画
    public void successFinish() {
        // Has no effect unless the spin is running, so a call made before startAnim is dropped.
        if (mAngelAnim != null && mAngelAnim.isRunning()) {
            isTick = true;
        }
    }

    //立即结束加载动画
    public void errorStop() {
        if (mAngelAnim != null && mAngelAnim.isRunning()) {
            // Stops the spin at once, with no tick and no listener call.
            mAngelAnim.end();
        }
    }

    public interface onAnimEndListener{
        void onTickEnd();
    }
}
