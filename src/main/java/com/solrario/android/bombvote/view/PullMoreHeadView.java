/*
 * A thin horizontal pull-to-refresh header line in a fixed colour, centred on the screen width.
 * While the user pulls, its width follows the pull percent reported by PtrFrameLayout. Once the
 * status becomes loading, the width pulses until onUIRefreshComplete ends the animation. Both
 * paths write mPercent and request a redraw, and onDraw reads mPercent to size the line.
 */
package com.solrario.android.bombvote.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉紧张刺激效果刷新头
 */
public class PullMoreHeadView extends View implements PtrUIHandler {


    private int mWidth;
    private int mPadding;
    private Paint mPaint;
    /**
     * Fraction of the screen width the line covers; 1 spans the full width and 0 draws nothing.
     */
    private float mPercent = 0.5f;
    ValueAnimator animator;

    public PullMoreHeadView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mWidth = DisplayUtil.getScreenWidth(getContext());
        mPadding = DisplayUtil.dp2px(getContext(), 1);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dp2px(getContext(), 3));
        mPaint.setColor(0xFFFFDB00);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the line on the screen. With a width of 1080 px and a percent of 0.5, the line
        // runs from 270 to 810 at a y of three padding units.
        float width = mPercent * mWidth;
        canvas.drawLine((mWidth / 2) - width / 2, mPadding * 3, (width / 2) + (mWidth / 2), mPadding * 3, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints: the view is always screen-wide and 4 dp tall.
        setMeasuredDimension(mWidth, DisplayUtil.dp2px(getContext(), 4));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Sets the line width to zero without requesting a redraw, so the change shows at the next
        // invalidate.
        mPercent = 0f;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (animator != null && animator.isRunning()) {
            // end() jumps the infinite pulse to its end value and stops it, rather than leaving it
            // running after the refresh.
            animator.end();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (status == PtrFrameLayout.PTR_STATUS_LOADING) {
            startLoading();
        } else {
            // Every position change outside loading recomputes the width from the pull percent.
            mPercent = ptrIndicator.getCurrentPercent() / 30f;
            postInvalidate();
        }
    }

    private void startLoading() {
        // Pulses the line between full and zero width every 500 ms until onUIRefreshComplete ends
        // it. Each call stops and replaces the stored animator.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float percent = (float) animation.getAnimatedValue();
            mPercent = percent;
            postInvalidate();
        });
        animator.start();
    }
}
