/*
 * Draws a row of ten circles on a horizontal line. Each circle is filled yellow with a dark border
 * when its flag is true, and white with a faint border when false. The flags come from setData,
 * which schedules a redraw; until then, the sample pattern set in init is drawn. All positions
 * derive from the radius, spacing and padding computed once in init.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.util.DisplayUtil;

public class FinishTenCircle extends View {
    private Paint mPaint;

    private int mRadius;
    private int mSpace;
    private int mPadding;
    private int mNum;
    /**
     * Must hold at least mNum (10) entries, because onDraw indexes it for each circle. setData
     * keeps the caller's array itself, so later changes to it appear on the next draw.
     */
    private boolean[] isVoteds;

    private int mLineColor;

    private int mCircleColor;

    private int mBalck;

    private int mWhite;

    public FinishTenCircle(Context context) {
        this(context, null);
    }

    public FinishTenCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRadius = dp2px(5);
        mSpace = dp2px(25);
        mPadding = dp2px(2);
        mNum = 10;
        mLineColor = 0x33_B2_95_00;
        mCircleColor = 0xFF_FF_DB_00;
        mBalck = 0xFF_4A_4A_4A;
        mWhite = 0xFF_FF_FF_FF;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        isVoteds = new boolean[]{false, true, true, true, false, true, true, false, true, false};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(mLineColor);

        // 首先画横线
        canvas.drawLine(mPadding, mRadius + mPadding, mSpace * 9 + mPadding, mRadius + mPadding, mPaint);

        // 在线上画圆圈 10个
        for (int i = 0; i < mNum; i++) {

            mPaint.setStyle(Paint.Style.FILL);
            // 对于参与的（true）则用黄色填充
            if (isVoteds[i]) {
                mPaint.setColor(mCircleColor);
            } else {
                // 反之则用白色填充
                mPaint.setColor(mWhite);
            }
            // Circle i is centred at padding + radius + 25dp*i, so the first sits at 7dp and the
            // tenth at 232dp. The fill is drawn before the outline so the border stays on top.
            canvas.drawCircle(mPadding + mRadius + mSpace * i, mPadding + mRadius, mRadius, mPaint);

            // 并且画一个带边框的圆
            mPaint.setStyle(Paint.Style.STROKE);
            if (isVoteds[i]) {
                mPaint.setColor(mBalck);
            } else {
                mPaint.setColor(mLineColor);
            }
            canvas.drawCircle(mPadding + mRadius + mSpace * i, mPadding + mRadius, mRadius, mPaint);
        }
    }

    /**
     * 设置数据并刷新视图
     *
     * @param voteList True 为该点已参与投票，false为未参与投票
     */
    public void setData(boolean[] voteList) {
        this.isVoteds = voteList;
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 9*25dp + 2*2dp + 2*5dp = 239dp and height 2*5dp + 2*2dp = 14dp, whatever the
        // measure specs say. The last circle's right edge is at 232 + 5 = 237dp, leaving the 2dp
        // padding.
        setMeasuredDimension(mSpace * 9 + mPadding * 2 + mRadius * 2, mRadius * 2 + mPadding * 2);
    }

    // 小工具
    private int dp2px(int dp) {
        return DisplayUtil.dp2px(getContext(), dp);
    }
}
