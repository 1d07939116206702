/*
 * Adds a loading footer to a list and asks a listener for more data when a scroll begins while the
 * last row is visible. onScroll tracks whether the bottom is reached, and onScrollStateChanged
 * sends the request. The caller must call loadComplete when its data arrives, since no further
 * request is made until then. setEnd and setLoad switch the footer between a final message and a
 * progress indicator with loading text.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.bombvote.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private boolean isLastRow;
    private OnLoadMoreListener mOnLoadMoreListener;
    private View mFootView;
    private LoadMoreView mLoadMoreView;
    private TextView mLoadMoreText;
    private boolean mIsLoadingMore;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, this, false);
        mLoadMoreView = (LoadMoreView) mFootView.findViewById(R.id.load_more_progress);
        mLoadMoreText = (TextView) mFootView.findViewById(R.id.load_more_text);
        mFootView.setVisibility(GONE);
        this.addFooterView(mFootView);
        // The list listens to itself, so a scroll listener set from outside would replace this one
        // and stop the load-more logic.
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
        // Any non-idle state counts, so the request goes out as a drag or fling begins, not after
        // the scroll settles.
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
        // When every row fits on screen the footer is hidden and isLastRow keeps its previous
        // value.
        if (visibleItemCount == totalItemCount) {
            mFootView.setVisibility(GONE);
        } else {
            // The counts include the footer. For example, 20 rows plus the footer make 21, so a
            // first visible index of 15 with 6 visible marks the last row.
            isLastRow = (firstVisibleItem + visibleItemCount == totalItemCount);
        }
    }

    /**
     * Leaves the footer's visibility alone; only its contents change until setLoad restores them.
     */
    public void setEnd(String endText) {
        mLoadMoreView.setVisibility(GONE);
        mLoadMoreText.setText(endText);
    }

    public void setLoad() {
        mLoadMoreView.setVisibility(VISIBLE);
        mLoadMoreText.setText(getContext().getString(R.string.is_on_loading));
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
