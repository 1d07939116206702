/*
 * Lays out its children as menu items that start hidden and, on each toggle, slide from the bottom
 * centre of the layout to their laid-out places or slide back there and hide. onFinishInflate must
 * run before toggleMenu so that the items begin GONE and carry their click handlers.
 * mCurrentStatus is flipped by toggleMenu and read by getmCurrentStatus.
 */
package com.solrario.android.animations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A menu whose children (the items) fly out from the bottom centre when it opens and back when it
 * closes. An item click reports the item and its index.
 */
public class ArcMenu extends RelativeLayout {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, int pos);
    }

    /**
     * Starts CLOSE, matching the items that onFinishInflate hides.
     */
    private Status mCurrentStatus = Status.CLOSE;
    private OnMenuItemClickListener mMenuItemClickListener;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local so that each listener reports its own index, not the loop
            // variable.
            final int pos = i;
            View item = getChildAt(i);
            item.setVisibility(GONE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is set are ignored.
                    if (mMenuItemClickListener != null) {
                        mMenuItemClickListener.onClick(v, pos);
                    }
                }
            });
        }
    }

    /** Opens a closed menu or closes an open one, moving the items over duration ms. */
    public void toggleMenu(int duration) {
        // The status flips before the loop, so open holds the new state, and two calls return the
        // menu to where it started.
        mCurrentStatus = mCurrentStatus == Status.OPEN ? Status.CLOSE : Status.OPEN;
        boolean open = mCurrentStatus == Status.OPEN;
        for (int i = 0; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            // Horizontal distance from the item's centre to the layout's centre. In a 400 px wide
            // menu, an item with left 40 and width 80 gets 200 - (40 + 40) = 120.
            float dx = getWidth() / 2f - (item.getLeft() + item.getWidth() / 2f);
            // Distance from the item's top down to the layout's bottom, so translating by it puts
            // the item's top on the bottom edge.
            float dy = getHeight() - item.getTop();
            // On opening, the item is shown already shifted to the bottom centre and then animated
            // back to zero translation, which is its laid-out spot.
            if (open) {
                item.setVisibility(VISIBLE);
                item.setTranslationX(dx);
                item.setTranslationY(dy);
                item.animate().translationX(0).translationY(0).setDuration(duration);
            } else {
                // On closing, the item animates out to the same offsets and is hidden only when
                // the animation ends, so it stays visible while it moves.
                item.animate().translationX(dx).translationY(dy).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        item.setVisibility(GONE);
                    }
                });
            }
        }
    }

    public Status getmCurrentStatus() {
        return mCurrentStatus;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }
}
