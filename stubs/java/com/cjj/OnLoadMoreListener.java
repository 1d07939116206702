// Stand-in for OnLoadMoreListener (com.cjj), written from the project's callers: told when a RecyclerViewWithFooter is scrolled to its last item.
package com.cjj;

public interface OnLoadMoreListener {

    void onLoadMore();
}
