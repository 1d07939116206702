package com.solrario.android.bombvote.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that, while it scrolls, shows a small panel (a TextView) at its right edge beside the
 * scroll bar; the listener fills the panel for the first visible row.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnPositionChangedListener {
        void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);
    }

    private final TextView scrollBarPanel;
    private OnPositionChangedListener positionChangedListener;
    private boolean scrolling;

    public ExtendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollBarPanel = new TextView(context);
        scrollBarPanel.setBackgroundColor(Color.argb(160, 0, 0, 0));
        scrollBarPanel.setTextColor(Color.WHITE);
        scrollBarPanel.setPadding(12, 6, 12, 6);
        setOnScrollListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        positionChangedListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState != SCROLL_STATE_IDLE;
        invalidate();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (positionChangedListener != null) {
            positionChangedListener.onPositionChanged(this, firstVisibleItem, scrollBarPanel);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrolling && getChildCount() > 0) {
            scrollBarPanel.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int width = scrollBarPanel.getMeasuredWidth();
            scrollBarPanel.layout(0, 0, width, scrollBarPanel.getMeasuredHeight());
            int top = computeVerticalScrollOffset() * getHeight() / Math.max(1, computeVerticalScrollRange());
            canvas.save();
            canvas.translate(getWidth() - width - getVerticalScrollbarWidth(), top);
            scrollBarPanel.draw(canvas);
            canvas.restore();
        }
    }
}
