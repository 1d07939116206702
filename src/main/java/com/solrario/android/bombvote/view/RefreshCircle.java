/*
 * Draws a fixed-size circle: a thin black outline and, inside it, a filled yellow pie slice whose
 * sweep in degrees comes from setAngle. init sets the padding and radius in dp converted to pixels
 * and starts the sweep at 120 degrees. onMeasure always reports the diameter plus padding on both
 * sides. onDraw reuses the single Paint, switching it from stroke to fill between the two shapes.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

public class RefreshCircle extends View {

    private Paint mPaint;
    private int mPadding;
    private int mRadius;
    private int mAngle;
    private int mCircleColor;
    private int mBlack;

    public RefreshCircle(Context context) {
        this(context, null);
    }

    public RefreshCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mCircleColor = 0xffffdb00;
        this.mBlack = 0xff000000;
        this.mPadding = dp2px(2);
        this.mRadius = dp2px(40);
        this.mAngle = 120;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw outline
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(mBlack);
        // The centre sits at padding plus radius on both axes, so the outline touches the inner
        // edge of the padding; with a 2dp padding and 40dp radius the view is 84dp square.
        canvas.drawCircle(mPadding + mRadius, mPadding + mRadius, mRadius, mPaint);

        // draw fan
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCircleColor);
        RectF oval = new RectF(mPadding, mPadding, mPadding + mRadius * 2, mPadding + mRadius * 2);
        // useCenter true closes the arc through the centre into a wedge that starts at 3 o'clock
        // and runs clockwise, so 120 fills a third of the disc and 360 fills it all.
        canvas.drawArc(oval, 0, mAngle, true, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent's size limits never shrink or grow the
        // circle.
        setMeasuredDimension(mRadius * 2 + mPadding * 2, mRadius * 2 + mPadding * 2);
    }

    public void setAngle(int angle) {
        mAngle = angle;
        // postInvalidate queues the redraw, so setAngle can be called from a thread other than the
        // UI thread.
        postInvalidate();
    }

    private int dp2px(int dp) {
        return DisplayUtil.dp2px(getContext(), dp);
    }
}
