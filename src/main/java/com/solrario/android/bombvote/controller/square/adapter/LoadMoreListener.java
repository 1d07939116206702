/*
 * Adds a footer to a ListView and, when scrolling stops with the last row in view, shows that
 * footer and after two seconds hands it to the callback's loadMore. onScroll records whether the
 * last row is visible, and onScrollStateChanged acts on that flag once scrolling goes idle. isMore
 * blocks a second trigger while the delay is pending.
 */
package com.solrario.android.bombvote.controller.square.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solrario.android.bombvote.R;

/**
 * 加载更多Listener 只是加载中的效果
 */
public class LoadMoreListener implements AbsListView.OnScrollListener {
    private boolean isLastRow = false;
    private boolean isMore = true;
    private View footerView;
    private LoadMoreCallBack callBack;


    public LoadMoreListener(ListView listView, LayoutInflater inflater, LoadMoreCallBack callback) {
        // The whole inflated view is added as the footer, but only the inner footer_view child has
        // its visibility toggled and is passed to the callback.
        View view = inflater.inflate(R.layout.view_footer_view, null);
        this.footerView = view.findViewById(R.id.footer_view);
        listView.addFooterView(view);
        this.callBack = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isMore && isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Cleared so further idle events during the wait post no extra runnables; run sets it
            // back to true.
            isMore = false;
            footerView.setVisibility(View.VISIBLE);

            // 模拟一个加载更多的效果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isMore = true;
                    callBack.loadMore(footerView);
                }
            }, 2000);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 10 and visibleItemCount 5 with totalItemCount 15 gives
        // true; the total counts the footer view too.
        isLastRow = isMore && ((firstVisibleItem + visibleItemCount) == totalItemCount);
    }



    public View getFooterView() {
        return footerView;
    }


    public interface LoadMoreCallBack {
        void loadMore(View footerView);
    }
}
