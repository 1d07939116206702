/*
 * The panel is a TextView that the view owns but never adds as a child. It is measured, laid out
 * and drawn by hand in dispatchDraw, placed left of the scroll bar at a height that follows the
 * scroll offset. onScrollChanged shows it and restarts the hide timer whenever the first row or
 * its top edge moves.
 */
package com.solrario.android.bombvote.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that shows a panel beside its scroll bar while it scrolls (until a second after); the
 * listener fills the panel for the first visible position. It does not take the list's
 * OnScrollListener, which the callers set for themselves.
 */
public class ExtendedListView extends ListView {

	public interface OnPositionChangedListener {
		void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);
	}

	private OnPositionChangedListener positionChangedListener;
	private final TextView scrollBarPanel;
	/**
	 * -1 means no position has been seen yet. The first call therefore fires the listener and
	 * records the position without showing the panel.
	 */
	private int lastPosition = -1;
	/**
	 * The pixel top of the first child is compared as well, so scrolling within one row also
	 * counts as movement.
	 */
	private int lastTop;

	/**
	 * Runs after the delay. invalidate is needed because the panel is drawn by dispatchDraw, not
	 * as a child.
	 */
	private final Runnable hidePanel = new Runnable() {
		@Override
		public void run() {
			scrollBarPanel.setVisibility(View.GONE);
			invalidate();
		}
	};

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollBarPanel = new TextView(context);
		scrollBarPanel.setBackgroundColor(0xAA000000);
		scrollBarPanel.setTextColor(Color.WHITE);
		scrollBarPanel.setPadding(12, 6, 12, 6);
		scrollBarPanel.setVisibility(View.GONE);
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		positionChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no children there is no first row to read a top from.
		if (positionChangedListener == null || getChildCount() == 0) {
			return;
		}
		int position = getFirstVisiblePosition();
		int top = getChildAt(0).getTop();
		boolean moved = lastPosition != -1 && (position != lastPosition || top != lastTop);
		// The listener fires only when the first visible row changes, not on every pixel of
		// scroll.
		if (position != lastPosition) {
			positionChangedListener.onPositionChanged(this, position, scrollBarPanel);
		}
		lastPosition = position;
		lastTop = top;
		if (!moved) {
			return;
		}
		scrollBarPanel.setVisibility(View.VISIBLE);
		// Removing before posting keeps only one hide pending, so the panel hides one second after
		// the last movement rather than the first.
		removeCallbacks(hidePanel);
		postDelayed(hidePanel, 1000);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBarPanel.getVisibility() != View.VISIBLE) {
			return;
		}
		scrollBarPanel.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = scrollBarPanel.getMeasuredWidth();
		int height = scrollBarPanel.getMeasuredHeight();
		scrollBarPanel.layout(0, 0, width, height);
		int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
		// Example: with list height 1000, panel height 40, scroll range 3000, extent 1000 and
		// offset 1000, range is 2000 and top is (1000-40)*1000/2000 = 480. A list that fits on
		// screen has range 0 and keeps the panel at the top.
		int top = range <= 0 ? 0 : (getHeight() - height) * computeVerticalScrollOffset() / range;
		canvas.save();
		// The panel's right edge lands just left of the scroll bar. save/restore keeps this
		// translation from affecting later drawing.
		canvas.translate(getWidth() - width - getVerticalScrollbarWidth(), top);
		scrollBarPanel.draw(canvas);
		canvas.restore();
	}
}
