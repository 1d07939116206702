// Stand-in for SwipeMenuItem (com.baoyz.swipemenulistview), written from the project's callers: one button of a swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    int mWidth;
    int mIcon;
    Drawable mBackground;
    String mTitle;
    int mTitleSize;
    int mTitleColor;

    /**
     * The context is not kept in this stub, while the library's SwipeMenuItem stores it.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
