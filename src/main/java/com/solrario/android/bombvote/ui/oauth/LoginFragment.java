/*
 * Runs the phone-and-password login screen inside OauthActivity. After inflation it binds the
 * views and keeps the login button enabled only while both fields pass CheckUtil. On click it
 * hands the last captured phone and password to a listener set by the host. Focus on either
 * floating label and the Weixin, QQ and forgot-password actions are forwarded to the activity,
 * with the social logins gated by a flag the host can switch off, while page analytics start in
 * onResume and end in onPause.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.view.FloatLabelLayout;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment extends BaseFragment {

    @Bind(R.id.login_phone_num)
    EditText loginPhoneNum;
    @Bind(R.id.login_password)
    EditText loginPassword;
    @Bind(R.id.password_cover)
    CheckBox passwordCover;
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.login_weixin)
    ImageView loginWeixin;
    @Bind(R.id.login_qq)
    ImageView loginQq;
    @Bind(R.id.phone_float_label)
    FloatLabelLayout phoneFloatLabel;
    @Bind(R.id.password_float_label)
    FloatLabelLayout passwordFloatLabel;

    /**
     * Receives the credentials; setOnLoginListener must be called before the login button can be
     * clicked, since loginMobile calls it without a null check.
     */
    private onLoginListener onLoginListener;

    /**
     * Host activity, cast once in onCreate; the fragment must be attached to an OauthActivity or
     * that cast throws ClassCastException.
     */
    private OauthActivity mActivity;

    /**
     * Snapshot of the field texts taken by textWacher, so loginMobile sends the values last
     * validated instead of reading the views again.
     */
    private String mobile;
    private String password;

    /**
     * Defaults to true; when false, Weixin and QQ taps do nothing.
     */
    private boolean isSocialEnable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (OauthActivity) getActivity();
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding has to happen here, before onViewCreated, because initListener uses the bound
        // labels and checkbox.
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    private void initListener() {
        phoneFloatLabel.setOnFocusListner(() -> mActivity.setAnimOnPhone());
        passwordFloatLabel.setOnFocusListner(() -> mActivity.setAnimOnPwd());
        // Checked means the password is covered (masked); unchecked shows it as plain text
        passwordCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                // Plain TYPE_CLASS_TEXT drops the password variation, so the typed characters
                // become visible.
                loginPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
    }

    /**
     * Runs after every edit to either field; for example, a valid phone with a password that
     * isPassWord rejects disables the button, and correcting the password re-enables it without
     * touching the phone field.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {
            R.id.login_phone_num, R.id.login_password
    })
    public void textWacher() {
        mobile = loginPhoneNum.getText().toString();
        password = loginPassword.getText().toString();

        if (CheckUtil.isPhone(mobile) && CheckUtil.isPassWord(password)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @OnClick(R.id.login_phone_clear)
    public void clearPhone() {
        // Setting empty text fires the after-change watcher, so textWacher re-checks both fields
        // and updates the button.
        loginPhoneNum.setText("");
    }

    @OnClick(R.id.login_password_clear)
    public void clearPassword() {
        loginPassword.setText("");
    }

    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        mActivity.openForgetPassword();
    }

    @OnClick(R.id.login_weixin)
    public void loginWeixin() {
        if (isSocialEnable) {
            mActivity.wxLogin();
        }
    }

    @OnClick(R.id.login_qq)
    public void loginQQ() {
        if (isSocialEnable) {
            mActivity.qqLogin();
        }
    }

    @OnClick(R.id.login_button)
    public void loginMobile() {
        // Sends the values captured at the last text change; the button is enabled only while
        // those values pass both checks.
        onLoginListener.login(mobile, password);
    }

    public void setOnLoginListener(LoginFragment.onLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public interface onLoginListener {
        public void login(String phone, String password);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime simple class name, so this start and the end in onPause
        // report the same page, even for a subclass.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Takes effect on the next Weixin or QQ tap; the icons' visibility and enabled state are left
     * unchanged.
     */
    public void setSocialEnable(boolean socialEnable) {
        isSocialEnable = socialEnable;
    }
}
