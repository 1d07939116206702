/*
 * Wraps the first EditText added to it under a small 12sp label that sits above it as the first
 * child. The EditText's hint is captured when the field is added. Focus changes and text edits
 * both call updateLabel, which shows that hint in gray while the field has focus or holds text,
 * and hides it otherwise. setErrorHint puts red error text in the same label, and the next focus
 * change or edit replaces it. The listener set through setOnFocusListner is told each time the
 * field gains focus, before the label refresh.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包着一个输入框：输入框有内容或获得焦点时，提示文字移到上方的标签；出错时标签显示错误
 */
public class FloatLabelLayout extends LinearLayout {

    public interface OnFocusListener {
        void onFocus();
    }

    private final TextView mLabel;
    private EditText mEditText;
    private CharSequence mHint;
    private OnFocusListener mFocusListener;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // INVISIBLE rather than GONE, so the label keeps its height and the field below does not
        // jump when the label appears.
        mLabel.setVisibility(INVISIBLE);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The other addView overloads and XML inflation end up here. Only the first EditText is
        // wired; later ones are added but ignored.
        if (child instanceof EditText && mEditText == null) {
            mEditText = (EditText) child;
            // The hint is read once here, so a hint set on the EditText later never reaches the
            // label.
            mHint = mEditText.getHint();
            mEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && mFocusListener != null) {
                    mFocusListener.onFocus();
                }
                updateLabel();
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateLabel();
                }
            });
        }
    }

    public void setOnFocusListner(OnFocusListener listener) {
        mFocusListener = listener;
    }

    /**
     * 在标签上显示错误
     */
    public void setErrorHint(String error) {
        mLabel.setText(error);
        mLabel.setTextColor(Color.RED);
        mLabel.setVisibility(VISIBLE);
    }

    /**
     * Runs only from the EditText's listeners, so mEditText is set by then. It rewrites the text
     * and color each time, which also clears an error shown by setErrorHint.
     */
    private void updateLabel() {
        boolean show = mEditText.hasFocus() || !TextUtils.isEmpty(mEditText.getText());
        mLabel.setText(mHint);
        mLabel.setTextColor(Color.GRAY);
        mLabel.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
