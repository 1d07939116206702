/*
 * Adds load-more paging to a swipe-menu list through a footer and its own scroll listener.
 * onScroll records whether the last item is on screen. A scroll that starts there shows the footer
 * and calls onLoadMore once, and loadComplete hides the footer and allows the next request. The
 * footer's content is left as inflated.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrario.android.bombvote.R;

public class LoadMoreSwipeMenuListView extends SwipeMenuListView implements AbsListView.OnScrollListener {

    private boolean isLastRow;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mFootView;
    private boolean mIsLoadingMore;

    public LoadMoreSwipeMenuListView(Context context) {
        this(context, null);
    }

    public LoadMoreSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, this, false);
        mFootView.setVisibility(GONE);
        // The footer is added before the list listens to its own scrolling; an outside
        // setOnScrollListener call would replace this listener.
        this.addFooterView(mFootView);
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnLoadMoreListener == null) {
            return;
        }
        if (mIsLoadingMore) {
            return;
        }
        // A drag or fling starting with the last row visible triggers the load.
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
        // If all items fit on screen there is nothing to page in, so the footer stays hidden and
        // the flag is not updated.
        if (visibleItemCount == totalItemCount) {
            mFootView.setVisibility(GONE);
        } else {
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
