/*
 * Draws a five-axis radar chart: a filled circle, then a filled polygon whose corners lie on five
 * spokes at distances proportional to the weights, then the spokes on top. Weights are set as a
 * whole array and scaled against a maximum of 100, and setting them triggers a redraw. The view
 * always measures itself as the circle plus padding on every side, ignoring the parent's
 * constraints.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

public class MuseumRadarView extends View {
    private Paint mPaint;
    private int mOutLineColor;
    private int mInLineColor;
    private int mMyCoverColor;

    //  属性weight    0~100
    private Integer[] mMyWeight = {0,0,0,0,0};
    private float mMaxWeight = 100;

    private int mRadius;
    private int mPadding;

    private Path mPath;

    public MuseumRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MuseumRadarView(Context context) {
        this(context,null);
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutLineColor = 0x33f8c700;
        mInLineColor = 0x1e000000;
        mMyCoverColor = 0xcc4a4a4a;
        mRadius = DisplayUtil.dp2px(getContext(), 42);
        mPadding = DisplayUtil.dp2px(getContext(),4);
        mPath = new Path();
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to it show on the next draw;
     * it needs at least five non-null entries, as drawCover reads indexes 0 to 4 and unboxes them.
     */
    public void setMyWeight(Integer[] weight){
        mMyWeight = weight;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseCircle(canvas);
        drawCover(canvas);
    }

    private void drawCover(Canvas canvas) {
        mPath.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mMyCoverColor);
        // Angles 54, 126, 198, 270 and 342 degrees give j from 0 to 4; with y growing downward,
        // 270 points straight up. A weight of 50 places its corner at half the radius, 21 dp from
        // the centre at (46 dp, 46 dp).
        for (int i = 54; i <= 342; i+=72) {
            int j = (i - 54)/72;
            float newRadius = mMyWeight[j]/mMaxWeight * mRadius;
            if (j == 0){
                mPath.moveTo(mRadius+mPadding + (float) (newRadius*Math.cos(Math.toRadians(i))),
                        mRadius+mPadding + (float) (newRadius * Math.sin(Math.toRadians(i))));
            }else {
                mPath.lineTo(mRadius+mPadding + (float) (newRadius*Math.cos(Math.toRadians(i))),
                        mRadius+mPadding + (float) (newRadius * Math.sin(Math.toRadians(i))));
            }

        }
        canvas.drawPath(mPath,mPaint);

        //画线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(mInLineColor);
        for (int i = 54; i <= 342 ; i+=72) {
            canvas.drawLine(mRadius+mPadding,mRadius+mPadding,
                    (float) (mRadius*Math.cos(Math.toRadians(i))) + (float) (mRadius+mPadding),
                    (float) (mRadius * Math.sin(Math.toRadians(i))) + (float) (mRadius+mPadding),
                    mPaint);
        }

    }

    private void drawBaseCircle(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOutLineColor);
        canvas.drawCircle(mRadius+mPadding,mRadius+mPadding,mRadius,mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mRadius*2 + mPadding*2,mRadius*2+mPadding*2);
    }
}
