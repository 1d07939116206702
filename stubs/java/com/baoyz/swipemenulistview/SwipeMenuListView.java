// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from the project's callers: a ListView whose rows slide left under a horizontal swipe to reveal a menu built by the SwipeMenuCreator; a menu button click is reported with the row's adapter position.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Interpolator mCloseInterpolator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        mCloseInterpolator = closeInterpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && startsSwipe(ev)) {
                    // The press on the row is cancelled, so the swipe is not taken for a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchRow.slideTo(mDownScrollX - (int) (ev.getX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Only the drag distance decides here, and the row jumps fully open at once;
                    // the library also opens on a fast fling, even a short one, and animates the
                    // opening.
                    if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
                        mTouchRow.slideTo(mTouchRow.menuWidth());
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.close();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Records the row under the finger; a touch on another row closes the open one.
     */
    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        mDownScrollX = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.close();
            mOpenRow = null;
        }
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (mTouchRow != null && mTouchRow.menuWidth() > 0
                && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Hands every row of the project's adapter to a MenuRow that adds the menu beside it.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null || row.getChildAt(0) != content) {
                row = new MenuRow(getContext(), content);
            } else if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.bind(position, mAdapter.getItemViewType(position));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * One row: the adapter's view over its full width and the menu buttons laid out to its right,
     * brought into view by scrolling the row left.
     */
    private class MenuRow extends ViewGroup {

        private final LinearLayout mMenuView;
        private SwipeMenu mMenu;
        private SwipeMenuCreator mBuiltBy;
        private int mPosition;
        private ValueAnimator mCloseAnimator;

        MenuRow(Context context, View content) {
            super(context);
            mMenuView = new LinearLayout(context);
            addView(content);
            addView(mMenuView);
        }

        /**
         * Closes the row for its new position, makes its menu with the current creator if it has
         * none from it yet, and shows the items' current titles.
         */
        void bind(int position, int viewType) {
            mPosition = position;
            if (mCloseAnimator != null) {
                mCloseAnimator.cancel();
            }
            scrollTo(0, 0);
            if (mMenu == null || mBuiltBy != mMenuCreator || mMenu.getViewType() != viewType) {
                mMenu = new SwipeMenu(viewType);
                mBuiltBy = mMenuCreator;
                if (mMenuCreator != null) {
                    mMenuCreator.create(mMenu);
                }
                mMenuView.removeAllViews();
                for (int i = 0; i < mMenu.mItems.size(); i++) {
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    final int index = i;
                    button.setOnClickListener(v -> {
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                            close();
                        }
                    });
                    mMenuView.addView(button, new LinearLayout.LayoutParams(
                            mMenu.mItems.get(i).mWidth, LayoutParams.MATCH_PARENT));
                }
            }
            for (int i = 0; i < mMenu.mItems.size(); i++) {
                SwipeMenuItem item = mMenu.mItems.get(i);
                TextView button = (TextView) mMenuView.getChildAt(i);
                button.setText(item.mTitle);
                button.setTextColor(item.mTitleColor);
                if (item.mTitleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTitleSize);
                }
                button.setBackground(item.mBackground);
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.mIcon, 0, 0);
            }
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.mItems) {
                width += item.mWidth;
            }
            return width;
        }

        void slideTo(int x) {
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        }

        void close() {
            if (mOpenRow == this) {
                mOpenRow = null;
            }
            mCloseAnimator = ValueAnimator.ofInt(getScrollX(), 0);
            if (mCloseInterpolator != null) {
                mCloseAnimator.setInterpolator(mCloseInterpolator);
            }
            mCloseAnimator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
            mCloseAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The adapter's view takes the row's full width when the list gives one.
            View content = getChildAt(0);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                    ? widthMeasureSpec : getChildMeasureSpec(widthMeasureSpec, 0, params.width);
            content.measure(contentWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            getChildAt(0).layout(0, 0, width, height);
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }
}
