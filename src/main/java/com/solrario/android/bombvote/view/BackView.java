/*
 * Title bar built in code, with a back label on the left and a single-line title centred in the
 * bar. Tapping back calls onBack, which runs the set listener. With no listener set, it finishes
 * the context when that context is an Activity.
 */
package com.solrario.android.bombvote.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.bombvote.util.DisplayUtil;

/**
 * 标题栏：左边返回，中间标题。没有设置监听时返回关闭所在的Activity
 */
public class BackView extends RelativeLayout {

    /**
     * Callback that runs in place of the default finish.
     */
    public interface onBackClickListener {
        void onBack();
    }

    private TextView mTitle;
    private onBackClickListener mListener;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12 dp padding makes the back label's touch area larger than its text.
        int padding = DisplayUtil.dp2px(context, 12);

        TextView back = new TextView(context);
        back.setText("‹ 返回");
        back.setTextColor(Color.DKGRAY);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(v -> onBack());
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(CENTER_VERTICAL);
        addView(back, backParams);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space to the right of the back label.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnBackClickListener(onBackClickListener listener) {
        mListener = listener;
    }

    /**
     * Public so that code can trigger the same action as a tap. If no listener is set and the
     * context is not an Activity, nothing happens.
     */
    public void onBack() {
        if (mListener != null) {
            mListener.onBack();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
