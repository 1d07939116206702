/*
 * Handles the verification-code step of the OAuth screen. The user types a code and can either ask
 * for a new one or submit it, and both actions go to the registered onCheckCodeListener. The
 * get-code button shows a 60-second countdown and cannot be clicked while it runs. The countdown
 * is started from outside through startCountdown and cut short by getCheckcodeError. The timer is
 * built in init during onViewCreated, so startCountdown does nothing before then. Each edit
 * recomputes whether the next button is enabled and caches the text that checkNext sends.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.view.FloatLabelLayout;
import com.umeng.analytics.MobclickAgent;

public class CheckCodeFragment extends BaseFragment {
    @Bind(R.id.checkcode_edit)
    EditText checkcodeEdit;
    @Bind(R.id.checkcode_next)
    Button checkcodeNext;
    @Bind(R.id.getCheckcode)
    Button getCheckcodeTv;
    @Bind(R.id.checkcode_float_label)
    FloatLabelLayout checkcodeFloatLabel;

    @BindString(R.string.get_check_code)
    String getCheckcode;

    private OauthActivity mActivity;
    private onCheckCodeListener mLisenter;
    private CountDownTimer timer;
    private String checkcode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (OauthActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_code, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private void init() {
        if (timer != null) timer.cancel();
        // Ticks every second for 60 seconds. Each tick shows the whole seconds left, so 59400 ms
        // remaining displays as "59s".
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                SpannableString span = new SpannableString(String.valueOf(millisUntilFinished / 1000) + "s");
                span.setSpan(new AbsoluteSizeSpan(20, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The button field is checked first, so a tick that runs while the field is null
                // changes nothing.
                if (getCheckcodeTv != null) {
                    getCheckcodeTv.setClickable(false);
                    getCheckcodeTv.setText(span);
                }
            }

            @Override
            public void onFinish() {
                if (getCheckcodeTv != null) {
                    // Restores the label from R.string.get_check_code and lets the button be
                    // pressed again.
                    getCheckcodeTv.setText(getCheckcode);
                    getCheckcodeTv.setClickable(true);
                }
            }
        };
    }

    public void startCountdown() {
        if (timer != null) timer.start();
    }

    public void getCheckcodeError() {
        if (timer != null) {
            timer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to reset the
            // button right away after a failed request.
            timer.onFinish();
        }
    }

    public void setCheckcodeError(String error) {
        checkcodeFloatLabel.setErrorHint(error);
    }

    @OnTextChanged(value = R.id.checkcode_edit,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textWatcher() {
        checkcode = checkcodeEdit.getText().toString();
        // The next button stays disabled until CheckUtil accepts the current text.
        checkcodeNext.setEnabled(CheckUtil.isCheckCode(checkcode));
    }

    @OnClick(R.id.getCheckcode)
    public void getCheckcode() {
        if (mLisenter != null) mLisenter.getCheckcode();
    }

    @OnClick(R.id.checkcode_next)
    public void checkNext() {
        InputMethodManager imm = (InputMethodManager)
                this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before handing the code to the listener.
        imm.hideSoftInputFromWindow(checkcodeNext.getWindowToken(), 0);
        // Sends the text cached by the last textWatcher call rather than reading the field again.
        if (mLisenter != null) mLisenter.isCheckcode(checkcode);
    }

    public void setOnCheckCodeListener(onCheckCodeListener lisenter) {
        mLisenter = lisenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPause, and both calls use the class's simple name as the
        // page key.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The host implements this. getCheckcode asks for a new code, and isCheckcode receives the
     * code the user entered.
     */
    public interface onCheckCodeListener {
        void getCheckcode();

        void isCheckcode(String checkcode);
    }
}
