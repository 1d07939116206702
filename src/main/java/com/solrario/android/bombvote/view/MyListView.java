/*
 * A ListView subclass with only the XML constructor and no behavior of its own, so it is used from
 * layouts.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The square's vote list.
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
