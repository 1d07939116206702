/*
 * Shows a message in a strip across the top of the screen, colored for error or suggestion, that
 * closes itself after a delay. The constructor builds the content once; showToast displays it and
 * posts a timeout message to an inner Handler, which dismisses the dialog and then clears the
 * stored activity, after which getMyContext returns null.
 */
package com.solrario.android.bombvote.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrario.android.bombvote.R;

public class BVToastDialog extends BaseDialog {
    private static final int MESSAGE_TIMEOUT = 2;
    private Activity context = null;
    private WorkerHandler mHandler;
    /**
     * Delay in milliseconds, read only when showToast posts the timeout, so setTime affects the
     * next show.
     */
    private long time;
    private String message;
    private TextView textView;
    private View root;

    public BVToastDialog(Activity context, String message, long time, boolean isError) {
        super(context, R.style.NOFullScreenDialog);
        this.message = message;
        this.time = time;
        this.context = context;

        createContent(isError);
    }

    public Context getMyContext() {
        return context;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
        textView.setText(message);
    }

    @Override
    protected void onCreate() {

    }

    private void createContent(boolean isError) {
        setContentView(R.layout.top_toast, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimations(R.style.custom_toast_anim_view);
        setGravity(Gravity.TOP);
        // The three-argument setContentView turns touch-outside cancelling on, so this call must
        // follow it for taps outside not to close the toast.
        setCanceledOnTouchOutside(false);
        textView = (TextView) findViewById(R.id.tv);
        textView.setText(message);
        textView.setBackgroundResource(isError ? R.color.toast_error : R.color.toast_suggest);
        mHandler = new WorkerHandler();
    }


    private class WorkerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TIMEOUT:
                    dismiss();
                    context = null;
                    break;
            }
        }
    }

    public void showToast() {
        if (!context.isFinishing()) {
            show();
            // Removing a pending timeout first restarts the countdown: with time 2000, calling
            // showToast again one second in keeps the toast up two more seconds.
            mHandler.removeMessages(MESSAGE_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, time);
        }
    }

    @Override
    public void dismiss() {
        // Skips the window removal once the host activity is destroyed.
        if (!context.isDestroyed()) {
            super.dismiss();
        }
    }
}
