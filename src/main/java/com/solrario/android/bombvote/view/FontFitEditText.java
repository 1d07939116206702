/*
 * An EditText whose text size shrinks linearly as the text grows. The constructor fixes the
 * largest size at 33dp in pixels and the smallest at that divided by 2.1, and every text change
 * recomputes the size from the new length.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 文字越长字越小的输入框，与FontFitTextView的规则相同
 */
public class FontFitEditText extends EditText {

    private static final int MAX_LENGTH = 30;
    private float maxTextSize;
    private float minTextSize;

    public FontFitEditText(Context context) {
        this(context, null);
    }

    public FontFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = 33 * getContext().getResources().getDisplayMetrics().density;
        minTextSize = maxTextSize / 2.1f;
        refitText(getText().toString());
    }

    private void refitText(String text) {
        // Lengths past 30 count as 30, so the size falls from the maximum at empty text to the
        // minimum at 30 characters. Example at density 2: max 66px and min about 31.4px, so 15
        // characters give 34.6 * 0.5 + 31.4, about 48.7px.
        int length = Math.min(text.length(), MAX_LENGTH);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (maxTextSize - minTextSize) * ((MAX_LENGTH - length) * 1.f / MAX_LENGTH) + minTextSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The TextView constructor can call onTextChanged while maxTextSize is still 0. This check
        // skips that call, and the constructor fits the text itself afterwards.
        if (maxTextSize > 0) {
            refitText(text.toString());
        }
    }
}
