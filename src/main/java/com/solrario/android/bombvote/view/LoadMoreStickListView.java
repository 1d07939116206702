/*
 * Gives a sticky-header list the same load-more behaviour. Scroll callbacks keep an end-of-list
 * flag, and a scroll starting at the bottom shows a hidden footer and makes one onLoadMore call.
 * loadComplete then hides the footer and clears the busy flag. Unlike the plain list version, it
 * offers no way to change the footer's text or progress.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.solrario.android.bombvote.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LoadMoreStickListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {

    private boolean isLastRow;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mFootView;
    private boolean mIsLoadingMore;

    public LoadMoreStickListView(Context context) {
        this(context, null);
    }

    public LoadMoreStickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated against the wrapped inner list so the footer gets layout params from that list,
        // without being attached to it.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, getWrappedList(), false);
        mFootView.setVisibility(GONE);
        this.addFooterView(mFootView);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnLoadMoreListener == null) {
            return;
        }
        // Blocks repeat requests from later scrolls until loadComplete resets it.
        if (mIsLoadingMore) {
            return;
        }
        // The request fires as soon as a drag or fling starts at the bottom, not when scrolling
        // stops.
        if (scrollState!=SCROLL_STATE_IDLE) {
            if (isLastRow) {
				mFootView.setVisibility(VISIBLE);
                mIsLoadingMore = true;
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount == totalItemCount) {
            mFootView.setVisibility(GONE);
        } else {
            // True only when the final item, footer included, lies within the visible range.
            isLastRow = (firstVisibleItem + visibleItemCount == totalItemCount);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void loadComplete() {
        mFootView.setVisibility(GONE);
        mIsLoadingMore = false;
    }

    public interface OnLoadMoreListener {

        public void onLoadMore();

    }

}
