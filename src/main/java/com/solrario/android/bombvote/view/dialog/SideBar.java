/*
 * Draws the 27 characters of LETTERS in equal bands from top to bottom. On every touch event it
 * maps the touch height to a band and scrolls the attached ListView to that section's first row.
 * setListView must be called before any touch. The list's adapter, or the adapter a
 * HeaderViewListAdapter wraps, must implement SectionIndexer.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A column of the letters # and A to Z; touching a letter scrolls the list to the first entry of
 * that section, as the list adapter's SectionIndexer gives it.
 */
public class SideBar extends View {
    private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch's share of the height picks the band. On a 540px bar each band is 20px, so y
        // 45 gives index 2, 'B'. Moves past either edge clamp to '#' or 'Z'.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // The char is widened to its character code, so the indexer receives values such as 65 for
        // 'A', not 0 to 26.
        int position = ((SectionIndexer) adapter).getPositionForSection(LETTERS[index]);
        // When the indexer returns -1, the list stays where it is.
        if (position != -1) {
            listView.setSelection(position);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(cell * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // Text is 0.8 of a band tall, centered, with its baseline 0.2 of a band above the
            // band's bottom.
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }
}
