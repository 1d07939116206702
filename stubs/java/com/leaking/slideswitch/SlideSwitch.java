// Stand-in for SlideSwitch (com.leaking.slideswitch), written from the project's callers: an on/off switch that flips on click and draws a track with a thumb at the on or off end.
package com.leaking.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SlideSwitch extends View {

    private boolean mOpen;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setState(!mOpen));
    }

    public void setState(boolean open) {
        mOpen = open;
        invalidate();
    }

    public boolean isSwitch() {
        return mOpen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        mRect.set(0, 0, getWidth(), height);
        mPaint.setColor(mOpen ? Color.rgb(76, 175, 80) : Color.LTGRAY);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mOpen ? getWidth() - radius : radius, radius, radius * 0.8f, mPaint);
    }
}
