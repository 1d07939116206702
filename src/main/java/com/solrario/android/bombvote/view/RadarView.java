/*
 * A six-axis radar chart. It draws two filled weight polygons, "other" first and "mine" on top,
 * and then six grey spokes and an outer circle over them. The axes sit at 30°, 90°, …, 330°,
 * measured clockwise from the right because canvas y grows downward. Each weight is a share of
 * mMaxWeight along its axis. The setters swap the weight arrays and request a redraw, and the view
 * always measures to a fixed square set by the radius plus padding.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

/**
 * 雷达图控件
 */
public class RadarView extends View {
    private Paint mPaint;
    /**
     * 外圈线条颜色
     */
    private int mOutLineColor;
    /**
     * 内部线条颜色
     */
    private int mInLineColor;

    private int mMyCoverColor;

    private int mOtherCoverColor;

    /**
     * 六边形6个数据源
     */
    private Integer[] mMyWeight = {0, 0, 0, 0, 0, 0};
    /**
     * Both arrays are read at indices 0 to 5 on every draw, so any array passed in needs at least
     * six non-null elements.
     */
    private Integer[] mOtherWeight = {0, 0, 0, 0, 0, 0};
    /**
     * 占比时的最大值（防止超过100%）
     */
    private float mMaxWeight = 100;

    /**
     * 六边形的半径
     */
    private int mRadius;
    /**
     * 内边距
     */
    private int mPadding;

    private Path mPath;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutLineColor = 0xFFFFDB00;
        mInLineColor = 0xFFB9B8B5;
        mMyCoverColor = 0x807ED321;
        mOtherCoverColor = 0x802EA7E0;
        mRadius = DisplayUtil.dp2px(getContext(), 102);
        mPadding = DisplayUtil.dp2px(getContext(), 5);
        mPath = new Path();
    }

    /**
     * Keeps the array given rather than copying it, so later changes to it show at the next
     * redraw.
     */
    public void setMyWeight(Integer[] weights) {
        this.mMyWeight = weights;
        postInvalidate();
    }

    public void setMyAndOtherWeight(Integer[] myWeights, Integer[] otherWeights) {
        this.mMyWeight = myWeights;
        this.mOtherWeight = otherWeights;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Filling first and stroking afterwards keeps the spokes and circle visible on top of the
        // covers.
        drawCover(canvas);

        drawBaseCircle(canvas);
    }

    private void drawCover(Canvas canvas) {
        mPath.reset();
        mPaint.setStyle(Paint.Style.FILL);
        //draw other's cover
        mPaint.setColor(mOtherCoverColor);
        // i steps through the six axis angles, and num = (i - 30) / 60 maps them to indices 0 to
        // 5.
        for (int i = 30; i <= 330; i += 60) {
            int num = (i - 30) / 60;
            // mMaxWeight is a float, so the division is not integer division. A weight of 50 with
            // a radius of 306 px reaches 153 px from the centre.
            float width = mOtherWeight[num] / mMaxWeight * mRadius;
            // The first vertex starts the contour and the rest extend it. The path is reset before
            // each polygon so the two fills stay separate.
            if (num == 0) {
                mPath.moveTo((float) ((mRadius + mPadding) + width * Math.cos(Math.toRadians(i))),
                        (float) ((mRadius + mPadding) + width * Math.sin(Math.toRadians(i))));
            } else {
                mPath.lineTo((float) ((mRadius + mPadding) + width * Math.cos(Math.toRadians(i))),
                        (float) ((mRadius + mPadding) + width * Math.sin(Math.toRadians(i))));
            }
        }
        canvas.drawPath(mPath, mPaint);
        mPath.reset();
        //draw mine's cover
        mPaint.setColor(mMyCoverColor);
        for (int i = 30; i <= 330; i += 60) {
            int num = (i - 30) / 60;
            float width = mMyWeight[num] / mMaxWeight * mRadius;
            if (num == 0) {
                mPath.moveTo((float) ((mRadius + mPadding) + width * Math.cos(Math.toRadians(i))),
                        (float) ((mRadius + mPadding) + width * Math.sin(Math.toRadians(i))));
            } else {
                mPath.lineTo((float) ((mRadius + mPadding) + width * Math.cos(Math.toRadians(i))),
                        (float) ((mRadius + mPadding) + width * Math.sin(Math.toRadians(i))));
            }
        }
        canvas.drawPath(mPath, mPaint);
    }

    private void drawBaseCircle(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(mInLineColor);
        //draw inLine
        for (int i = 30; i <= 330; i += 60) {
            // Each spoke runs from the centre at (radius + padding, radius + padding) to the
            // circle along one of the six axis angles.
            canvas.drawLine(mRadius + mPadding, mRadius + mPadding,
                    (float) ((mRadius + mPadding) + mRadius * Math.cos(Math.toRadians(i))),
                    (float) ((mRadius + mPadding) + mRadius * Math.sin(Math.toRadians(i))), mPaint);
        }

        mPaint.setStrokeWidth(5);
        mPaint.setColor(mOutLineColor);
        //draw outline
        canvas.drawCircle(mRadius + mPadding, mRadius + mPadding, mRadius, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are both radius plus padding on each side, so the centre is at radius +
        // padding on both axes.
        int width = mRadius * 2 + mPadding * 2;
        int height = mRadius * 2 + mPadding * 2;
        setMeasuredDimension(width, height);
    }
}
