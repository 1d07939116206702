/*
 * Sets its own text size from the text's length alone. On each text change, and on each width
 * change, the character count maps linearly between a largest and a smallest pixel size. The text
 * is centred and fixed padding is added once at construction.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.solrario.android.bombvote.util.DisplayUtil;

public class FontFitTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;
    private int maxLength;

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    private void initialise() {
        // 33dp converted to pixels by hand through density. With density 2 this is 66px, and the
        // floor below is 66 / 2.1 ≈ 31.4px.
        maxTextSize = 33 * getContext().getResources().getDisplayMetrics().density;
        minTextSize = maxTextSize / 2.1f;
        maxLength = 30;
        setGravity(Gravity.CENTER);
        setPadding(dp2px(15), dp2px(5), dp2px(15), dp2px(5));
    }

    private void refitText(String text) {
        float tempSize;

        // Any text longer than maxLength gets the floor size.
        if (maxLength < text.length()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        } else {
            // Linear interpolation by remaining length. With 66px and 31.4px, 15 characters give
            // 34.6 × 15/30 + 31.4 ≈ 48.7px, 0 characters give 66px, and exactly 30 give the floor.
            tempSize = (maxTextSize - minTextSize) *
                    (((maxLength - text.length()) * 1.f) / (maxLength)) + minTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        refitText(text.toString());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(getText().toString());
        }
    }

    private int dp2px(int value) {
        return DisplayUtil.dp2px(getContext(), value);
    }

    private int sp2xp(int value) {
        return DisplayUtil.sp2px(getContext(), value);
    }
}
