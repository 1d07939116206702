// Stand-in for RecyclerViewWithFooter (com.cjj), written from the project's callers: a RecyclerView that asks for more items when a scroll ends on its last item, until setEnd gives the text shown below the last item instead.
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RecyclerViewWithFooter extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private CharSequence mEnd;
    private final Paint mEndPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEndPaint.setColor(Color.GRAY);
        mEndPaint.setTextAlign(Paint.Align.CENTER);
        mEndPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && mOnLoadMoreListener != null && mEnd == null
                        && getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                        == getLayoutManager().getItemCount() - 1) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                if (mEnd != null && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = (int) (mEndPaint.getTextSize() * 3);
                }
            }

            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, State state) {
                View last = parent.getChildCount() == 0 ? null : parent.getChildAt(parent.getChildCount() - 1);
                if (mEnd != null && last != null
                        && parent.getChildAdapterPosition(last) == state.getItemCount() - 1) {
                    canvas.drawText(mEnd, 0, mEnd.length(), parent.getWidth() / 2f,
                            last.getBottom() + mEndPaint.getTextSize() * 2, mEndPaint);
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends loading: no more calls to the listener, and the text shows under the last item.
     */
    public void setEnd(CharSequence end) {
        mEnd = end;
        invalidateItemDecorations();
    }
}
