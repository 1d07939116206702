/*
 * Base for the app's dialogs: each constructor applies a theme, defaulting to the full-screen
 * style, and then calls the subclass hook onCreate, while the setContentView overloads combine
 * content, window size and touch-outside cancelling in one call.
 */
package com.solrario.android.bombvote.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solrario.android.bombvote.R;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        // onCreate runs before the subclass's field initializers and constructor body, so it sees
        // those fields at default values, and any field with an explicit initializer is reset
        // after it returns.
        onCreate();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        onCreate();
    }

    protected abstract void onCreate();

    /**
     * Overloads without the flag let a touch outside the window cancel the dialog.
     */
    public void setContentView(int layoutResID, int layoutWidth, int layoutHeight) {
        setContentView(layoutResID, layoutWidth, layoutHeight, true);
    }

    public void setContentView(int layoutResID, int layoutWidth, int layoutHeight, boolean isTouchOutsideDismiss) {
        setCanceledOnTouchOutside(isTouchOutsideDismiss);
        setContentView(layoutResID);
        getWindow().setLayout(layoutWidth, layoutHeight);
    }

    public void setContentView(View layoutView, int layoutWidth, int layoutHeight) {
        setContentView(layoutView, layoutWidth, layoutHeight, true);
    }

    public void setContentView(View layoutView, int layoutWidth, int layoutHeight, boolean isTouchOutsideDismiss) {
        setCanceledOnTouchOutside(isTouchOutsideDismiss);
        setContentView(layoutView);
        getWindow().setLayout(layoutWidth, layoutHeight);
    }

    protected void setAnimations(int anumStyleResID) {
        getWindow().setWindowAnimations(anumStyleResID);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
