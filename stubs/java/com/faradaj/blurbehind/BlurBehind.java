// Stand-in for BlurBehind (com.faradaj.blurbehind), written from the project's callers: captures one activity's screen and lays it, dimmed by the filter colour at the given alpha, as the window background of the next; it does not blur.
package com.faradaj.blurbehind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

public class BlurBehind {

    private static final BlurBehind INSTANCE = new BlurBehind();

    private Bitmap mCapture;
    private int mAlpha = 255;
    private int mFilterColor = Color.TRANSPARENT;

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    public BlurBehind withAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        mFilterColor = filterColor;
        return this;
    }

    /**
     * Draws the activity's window into a bitmap, then calls the listener.
     */
    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decor = activity.getWindow().getDecorView();
        mCapture = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(mCapture));
        listener.onBlurComplete();
    }

    public void setBackground(Activity activity) {
        if (mCapture == null) {
            return;
        }
        ColorDrawable filter = new ColorDrawable(mFilterColor);
        filter.setAlpha(mAlpha);
        activity.getWindow().setBackgroundDrawable(new LayerDrawable(new Drawable[] {
                new BitmapDrawable(activity.getResources(), mCapture), filter}));
    }
}
