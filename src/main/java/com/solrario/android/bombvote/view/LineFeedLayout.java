package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行的布局(评论菜单中的标签)
 */
public class LineFeedLayout extends FlowLayout {

    public LineFeedLayout(Context context) {
        super(context);
    }

    public LineFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
