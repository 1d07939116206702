/*
 * A password-reset screen that collects a phone number, a verification code and a new password,
 * then hands the actual requests to an onForgetListener supplied by the host. Any edit to one of
 * the three inputs re-reads all of them into cached fields and enables the confirm button only
 * when every value passes its CheckUtil check. The code and confirm buttons work from those cached
 * values. startCountdown runs a 60-second timer that makes the code button an inert seconds
 * readout, and getCheckcodeError ends it early. Views are bound in onCreateView and wired in init
 * from onViewCreated, and onDestroyView cancels the timer before unbinding.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.umeng.analytics.MobclickAgent;

public class ForgetFragment extends BaseFragment {

    @BindString(R.string.get_check_code) String getCheckcode;
    @Bind(R.id.back) BackView back;
    @Bind(R.id.getCheckcode) TextView getCheckcodeTv;
    @Bind(R.id.phone) EditText phoneEdit;
    @Bind(R.id.code) EditText codeEdit;
    @Bind(R.id.new_password) EditText newPassword;
    @Bind(R.id.new_password_cover) CheckBox newPasswordCover;
    @Bind(R.id.ensure_change) Button ensureButton;

    /**
     * Cast in onCreate, so the host activity must be an OauthActivity or the cast throws.
     */
    private OauthActivity mActivity;
    private onForgetListener onForgetListener;
    private CountDownTimer timer;

    /**
     * These three hold the values last read by textWatcher and stay null until the first edit,
     * which getCheckCode relies on when it tests for emptiness.
     */
    private String phone;
    private String code;
    private String newPwd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (OauthActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // Binding has to happen before init, which dereferences back and newPasswordCover.
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // Runs 60000 ms with a tick every 1000 ms; with 42500 ms left, integer division gives 42
        // and the label reads "42s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long time) {
                SpannableString ss = new SpannableString(String.valueOf(time / 1000) + "s");
                // The span covers the whole text and sets it to 20 dip.
                ss.setSpan(new AbsoluteSizeSpan(20, true),
                        0, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The view fields are null after unbind, so a tick arriving after that changes
                // nothing.
                if (getCheckcodeTv != null) {
                    // Clickability is turned off on every tick, keeping the button inert for the
                    // whole countdown.
                    getCheckcodeTv.setClickable(false);
                    getCheckcodeTv.setText(ss);
                }
            }

            @Override
            public void onFinish() {
                if (getCheckcodeTv != null) {
                    getCheckcodeTv.setText(getCheckcode);
                    getCheckcodeTv.setClickable(true);
                }
            }
        };

        back.setOnBackClickListener(() -> mActivity.removeFragmentWithAnim(ForgetFragment.this));
        // A checked box masks the password; unchecking it switches to plain text so the typed
        // password becomes visible.
        newPasswordCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
    }

    public void startCountdown() {
        // The timer is null until init runs, so calling this earlier does nothing.
        if (timer != null) {
            timer.start();
        }
    }

    public void getCheckcodeError() {
        if (timer != null) {
            // cancel does not call onFinish, so it is called directly to restore the label and
            // make the button clickable again.
            timer.cancel();
            timer.onFinish();
        }
    }

    public void forgetSuccess() {

    }

    @OnTextChanged(value = { R.id.phone, R.id.new_password, R.id.code }, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void textWatcher() {
        phone = phoneEdit.getText().toString();
        newPwd = newPassword.getText().toString();
        code = codeEdit.getText().toString();

        // The button is enabled only when all three checks pass; any single failure disables it.
        ensureButton.setEnabled(CheckUtil.isPhone(phone) && CheckUtil.isPassWord(newPwd)
                && CheckUtil.isCheckCode(code));
    }

    @OnClick(R.id.ensure_change)
    public void emsureChange() {
        if (onForgetListener != null) {
            // The password is hashed with DeviceUtil.md5 before it reaches the listener, while
            // phone and code are passed as typed; without a listener the click has no effect.
            onForgetListener.onForget(phone, code, DeviceUtil.md5(newPwd));
        }
    }

    @OnClick(R.id.new_password_clear)
    public void clearNewPassword() {
        // Setting the text fires the text watcher, so the confirm button is re-validated and
        // disabled.
        newPassword.setText("");
    }

    @OnClick(R.id.phone_clear)
    public void clearPhone() {
        phoneEdit.setText("");
    }

    @OnClick(R.id.getCheckcode)
    public void getCheckCode() {
        // Uses the cached phone, so before any edit the null value counts as empty; a non-empty
        // invalid number shows a different message, and neither case calls the listener.
        if (TextUtils.isEmpty(phone)) {
            PrintUtils.showSuggest(getActivity(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        } else if (CheckUtil.isPhone(phone)) {
            if (onForgetListener != null) {
                onForgetListener.onGetCheckcode(phone);
            }
        } else {
            PrintUtils.showSuggest(getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        }
    }

    public void setOnForgetListener(onForgetListener onForgetListener) {
        this.onForgetListener = onForgetListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, keyed by the class's simple
        // name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Cancelled before unbinding so no further ticks run once the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The host implements this to perform the code request and the password change.
     */
    public interface onForgetListener {
        void onGetCheckcode(String phone);
        void onForget(String phone, String code, String pwd);
    }
}
