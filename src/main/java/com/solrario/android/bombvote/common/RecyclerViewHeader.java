/*
 * A header view that floats above a RecyclerView instead of being an adapter item. attachTo wraps
 * the list in a FrameLayout when needed and stacks the header over it. An item decoration pads the
 * first row by the header's height, and a pre-draw listener moves the header to track that row's
 * top as the list scrolls. A layout listener refreshes the decorations when the header's height
 * changes, and removeFrom undoes the decoration, the listener and the parenting.
 */
package com.solrario.android.bombvote.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * RecyclerView的头部：不占adapter的位置，放在列表上方，第一行留出头部的高度，头部随列表滚动
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView mRecycler;

    /**
     * Only items in the first row get the offset, so in a 3-column grid positions 0 to 2 all start
     * below the header.
     */
    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (isFirstRow(parent, parent.getChildAdapterPosition(view))) {
                // The header's own current height, so a header 120 px tall pushes the first row
                // down 120 px.
                outRect.top = getHeight();
            }
        }
    };

    /**
     * Runs before each frame is drawn; returning true lets drawing go ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener mFollower = () -> {
        follow();
        return true;
    };

    public RecyclerViewHeader(Context context) {
        super(context);
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a change in height matters, since the decoration uses nothing else. Equal
            // heights skip invalidating the decorations.
            if (mRecycler != null && bottom - top != oldBottom - oldTop) {
                mRecycler.invalidateItemDecorations();
            }
        });
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        // Inflated straight into the header, which becomes the parent of the layout's root.
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    /**
     * 放到列表上方，列表外包一层FrameLayout
     */
    public void attachTo(RecyclerView recycler) {
        // Attaching to the same list twice does nothing, which keeps the decoration and listener
        // from being added twice.
        if (mRecycler == recycler) {
            return;
        }
        mRecycler = recycler;
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // HeaderFrame marks a wrapper made by this class, so a list that is already wrapped is not
        // wrapped again.
        if (!(parent instanceof HeaderFrame)) {
            // The frame takes the list's old index and layout params, so the surrounding layout
            // sees it in the list's place; the list then fills the frame.
            int index = parent.indexOfChild(recycler);
            ViewGroup.LayoutParams params = recycler.getLayoutParams();
            parent.removeView(recycler);
            HeaderFrame frame = new HeaderFrame(getContext());
            frame.addView(recycler, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
            parent = frame;
        }
        // Added after the list, so it draws on top of it.
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        recycler.addItemDecoration(mDecoration);
        recycler.getViewTreeObserver().addOnPreDrawListener(mFollower);
    }

    public void removeFrom(RecyclerView recycler) {
        recycler.removeItemDecoration(mDecoration);
        recycler.getViewTreeObserver().removeOnPreDrawListener(mFollower);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mRecycler = null;
    }

    /**
     * 头部跟随第一行，第一行不可见时移出
     */
    private void follow() {
        // With no list, no adapter or no items, the header stays at its untranslated position.
        if (mRecycler == null || mRecycler.getAdapter() == null || mRecycler.getAdapter().getItemCount() == 0) {
            setTranslationY(0);
            return;
        }
        RecyclerView.ViewHolder first = mRecycler.findViewHolderForAdapterPosition(0);
        // If item 0 has scrolled out of view, the header moves up by its full height, off screen.
        // Otherwise it follows the decorated top of item 0, which includes the padding, so
        // scrolling 50 px gives -50.
        float translation = first == null ? -getHeight() : mRecycler.getLayoutManager().getDecoratedTop(first.itemView);
        // Set only on a change, since this runs before every frame.
        if (translation != getTranslationY()) {
            setTranslationY(translation);
        }
    }

    private static boolean isFirstRow(RecyclerView recycler, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // For grids the row is the span group, so span sizes are respected. Other layout managers
        // treat only position 0 as the first row.
        if (recycler.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recycler.getLayoutManager();
            return manager.getSpanSizeLookup().getSpanGroupIndex(position, manager.getSpanCount()) == 0;
        }
        return position == 0;
    }

    /**
     * Marker type that attachTo checks for.
     */
    private static class HeaderFrame extends FrameLayout {
        HeaderFrame(Context context) {
            super(context);
        }
    }
}
