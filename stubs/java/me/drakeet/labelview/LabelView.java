// Stand-in for LabelView (me.drakeet.labelview), written from the project's callers: a TextView with optional label texts drawn to its left, top, right and bottom, read from the attrs of the project's me.drakeet.labelview.R.
package me.drakeet.labelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {

    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TOP = 2;
    private static final int BOTTOM = 3;

    private final CharSequence[] mLabels = new CharSequence[4];
    private final TextPaint[] mPaints = new TextPaint[4];

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] textIndexes = {R.styleable.LabelView_leftText, R.styleable.LabelView_rightText,
                R.styleable.LabelView_topText, R.styleable.LabelView_bottomText};
        int[] appearanceIndexes = {R.styleable.LabelView_leftTextAppearance,
                R.styleable.LabelView_rightTextAppearance, R.styleable.LabelView_topTextAppearance,
                R.styleable.LabelView_bottomTextAppearance};
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        for (int side = 0; side < 4; side++) {
            mLabels[side] = a.getText(textIndexes[side]);
            mPaints[side] = new TextPaint(getPaint());
            int appearance = a.getResourceId(appearanceIndexes[side], 0);
            if (appearance != 0) {
                // textSize and textColor, in the ascending order obtainStyledAttributes needs.
                TypedArray t = context.obtainStyledAttributes(appearance,
                        new int[] {android.R.attr.textSize, android.R.attr.textColor});
                mPaints[side].setTextSize(t.getDimension(0, mPaints[side].getTextSize()));
                mPaints[side].setColor(t.getColor(1, mPaints[side].getColor()));
                t.recycle();
            }
        }
        a.recycle();
        // The labels take room outside the text's own padding.
        setPadding(getPaddingLeft() + (int) labelWidth(LEFT), getPaddingTop() + (int) labelHeight(TOP),
                getPaddingRight() + (int) labelWidth(RIGHT), getPaddingBottom() + (int) labelHeight(BOTTOM));
    }

    private float labelWidth(int side) {
        return mLabels[side] == null ? 0 : mPaints[side].measureText(mLabels[side], 0, mLabels[side].length());
    }

    private float labelHeight(int side) {
        return mLabels[side] == null ? 0 : mPaints[side].descent() - mPaints[side].ascent();
    }

    private void drawLabel(Canvas canvas, int side, float x, float baseline) {
        if (mLabels[side] != null) {
            canvas.drawText(mLabels[side], 0, mLabels[side].length(), x, baseline, mPaints[side]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        drawLabel(canvas, LEFT, getPaddingLeft() - labelWidth(LEFT),
                (height - mPaints[LEFT].descent() - mPaints[LEFT].ascent()) / 2);
        drawLabel(canvas, RIGHT, width - getPaddingRight(),
                (height - mPaints[RIGHT].descent() - mPaints[RIGHT].ascent()) / 2);
        drawLabel(canvas, TOP, (width - labelWidth(TOP)) / 2, getPaddingTop() - mPaints[TOP].descent());
        drawLabel(canvas, BOTTOM, (width - labelWidth(BOTTOM)) / 2,
                height - getPaddingBottom() - mPaints[BOTTOM].ascent());
    }
}
