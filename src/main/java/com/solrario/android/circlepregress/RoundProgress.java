/*
 * A view drawing a white arc whose sweep is progress percent of a full turn, clockwise from twelve
 * o'clock; setProgress stores the value and redraws.
 */
package com.solrario.android.circlepregress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress, 0 to 100 (animated through "progress").
 */
public class RoundProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, and the oval is inset by half a stroke so the
        // line stays inside the view. On 100x100 the stroke is 10 and the oval spans 5 to 95.
        // Progress 25 sweeps 90 degrees from -90, from the top to three o'clock.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
