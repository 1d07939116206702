/*
 * Maps numbered emoticon codes, written in text as [fNNN], to drawable resources. It turns a
 * string into a Spannable in which those codes are replaced by inline images.
 */
package com.solrario.android.bombvote.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论表情：第n个表情在文字中写作data[n-1]，显示为图片expression_n
 */
public class FaceMap {

    /**
     * Index 0 holds [f001] and index 100 holds [f101]. The static block below fills the array.
     */
    public static final String[] data = new String[101];

    static {
        for (int i = 0; i < data.length; i++) {
            // A three-digit zero-padded code, so i = 6 gives [f007].
            data[i] = String.format("[f%03d]", i + 1);
        }
    }

    /**
     * Matches exactly three digits, so [f7] and [f0007] stay plain text.
     */
    private static final Pattern FACE = Pattern.compile("\\[f(\\d{3})\\]");

    /**
     * 把文字中的表情代码换成表情图片，图片大小与文字一致
     */
    public static CharSequence getEmotionContent(Context context, TextView textView, String text) {
        // Null text yields an empty string rather than a span.
        if (text == null) {
            return "";
        }
        SpannableString content = new SpannableString(text);
        // Images are made square at the text size in pixels so they line up with the letters.
        int size = (int) textView.getTextSize();
        Matcher matcher = FACE.matcher(text);
        while (matcher.find()) {
            // Leading zeros drop when parsed, so [f007] gives 7 and looks up drawable
            // expression_7.
            int index = Integer.parseInt(matcher.group(1));
            int id = context.getResources().getIdentifier("expression_" + index, "drawable", context.getPackageName());
            // Codes outside 1 to 101, such as [f000] or [f150], and codes with no matching
            // drawable are left as text.
            if (index < 1 || index > data.length || id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, size, size);
            content.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }
}
