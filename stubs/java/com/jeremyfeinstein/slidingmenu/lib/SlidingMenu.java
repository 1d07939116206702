// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), written from the project's callers: a frame that holds the activity's content above a menu and shifts the content aside to show the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private int mMode;
    private int mBehindOffset;
    private int mTouchModeAbove;
    private boolean mFadeEnabled;
    private float mBehindScrollScale;
    private CanvasTransformer mCanvasTransformer;
    private OnOpenedListener mOnOpenedListener;
    private OnCloseListener mOnCloseListener;
    private View mMenu;
    private View mContent;
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setBehindOffset(int behindOffset) {
        mBehindOffset = behindOffset;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        mTouchModeAbove = touchModeAbove;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        mFadeEnabled = fadeEnabled;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        mBehindScrollScale = behindScrollScale;
    }

    public void setBehindCanvasTransformer(CanvasTransformer canvasTransformer) {
        mCanvasTransformer = canvasTransformer;
    }

    public void setOnOpenedListener(OnOpenedListener onOpenedListener) {
        mOnOpenedListener = onOpenedListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    /**
     * Moves the activity's content view into this frame and puts the frame in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        mContent = contentParent.getChildAt(0);
        contentParent.removeView(mContent);
        addView(mContent);
        contentParent.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The menu lies behind the content, as wide as the part the content leaves when it moves
     * aside, and is hidden until the menu is shown.
     */
    public void setMenu(View menu) {
        mMenu = menu;
        mMenu.setVisibility(INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = mBehindOffset;
        addView(mMenu, 0, params);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    /**
     * Shows the menu and slides the content right, leaving the behind offset of it in view.
     */
    public void showMenu() {
        if (mMenuShowing) {
            return;
        }
        mMenuShowing = true;
        if (mMenu != null) {
            mMenu.setVisibility(VISIBLE);
        }
        if (mContent != null) {
            mContent.setTranslationX(getWidth() - mBehindOffset);
        }
        if (mOnOpenedListener != null) {
            mOnOpenedListener.onOpened();
        }
    }

    public void showContent() {
        if (!mMenuShowing) {
            return;
        }
        mMenuShowing = false;
        if (mMenu != null) {
            mMenu.setVisibility(INVISIBLE);
        }
        if (mContent != null) {
            mContent.setTranslationX(0);
        }
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    /**
     * While the menu shows, a touch on the strip of content left in view closes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mMenuShowing && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() >= getWidth() - mBehindOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMenuShowing && event.getAction() == MotionEvent.ACTION_DOWN) {
            showContent();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
