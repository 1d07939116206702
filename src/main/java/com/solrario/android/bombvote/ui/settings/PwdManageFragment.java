/*
 * Shows the change-password screen and turns the two password fields into a hashed update request.
 * Every edit goes through textWatcher, which caches both texts and enables the submit button only
 * when both pass CheckUtil.isPassWord. Submitting calls the PwdManageListener set by
 * SettingsActivity, which forwards to the presenter. The outcome comes back through
 * updatePwdSuccess or updatePwdError, which end the button's loading state. Pausing the screen
 * clears both fields.
 */
package com.solrario.android.bombvote.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadingButton;
import com.umeng.analytics.MobclickAgent;

public class PwdManageFragment extends BaseFragment {
    private SettingsActivity mActivity;
    private Account mAccount;

    @Bind(R.id.old_password)
    EditText oldPasswordEdit;
    @Bind(R.id.old_password_cover)
    CheckBox oldPasswordCover;
    @Bind(R.id.old_password_clear)
    ImageView oldPasswordClear;
    @Bind(R.id.new_password)
    EditText newPasswordEdit;
    @Bind(R.id.new_password_cover)
    CheckBox newPasswordCover;
    @Bind(R.id.new_password_clear)
    ImageView newPasswordClear;
    @Bind(R.id.ensure_change)
    LoadingButton ensureChange;
    @Bind(R.id.back)
    BackView backView;

    private String oldPassword;
    private String newPassword;

    private PwdManageListener pwdManageListener;

    public interface PwdManageListener {
        void updatePwd(String oldPwd, String newPwd);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to SettingsActivity as its host; any other activity fails
        // here with ClassCastException.
        mActivity = (SettingsActivity) getActivity();
        mAccount = BVApplication.getAppComponent().getAccount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_edit_password, container, false);
        ButterKnife.bind(this, rootView);
        // A clickable root consumes taps on empty areas so they are not delivered to views beneath
        // it in the shared container.
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        backView.setOnBackClickListener(() -> {
            mActivity.removeFragmentWithAnim(PwdManageFragment.this);
            // The old-password field is used whenever it is focusable, the new one otherwise; the
            // view only supplies the window token.
            mActivity.HideKeyboard(oldPasswordEdit.isFocusable() ? oldPasswordEdit : newPasswordEdit);
        });
        // Checked means masked: the class plus password variation hides characters, while plain
        // TYPE_CLASS_TEXT shows them.
        newPasswordCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // 密码不可见
                newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else { // 密码可见
                newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
        oldPasswordCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) { // 密码不可见
                oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else { // 密码可见
                oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
        // When the loading button reports the end of its tick, the back action runs, closing the
        // screen and hiding the keyboard.
        ensureChange.setTickEnd(() -> {
            backView.onBack();
        });
    }


    @OnClick(R.id.ensure_change)
    public void ensureChange() {
        updatePassword();
    }

    @OnClick(R.id.old_password_clear)
    public void clearOldPwd() {
        oldPasswordEdit.setText("");
    }

    @OnClick(R.id.new_password_clear)
    public void clearNewPwd() {
        newPasswordEdit.setText("");
    }

    @OnTextChanged(value = {R.id.old_password, R.id.new_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textWatcher() {
        // updatePassword reads these cached strings, so submitting relies on this method having
        // run at least once after binding.
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        ensureChange.setTextEnable(CheckUtil.isPassWord(oldPassword) && CheckUtil.isPassWord(newPassword));
    }

    private void updatePassword() {
        // The comparison uses plain text before hashing; e.g. entering the same password in both
        // fields stops here with an error and no request.
        if (oldPassword.equals(newPassword)) {
            PrintUtils.showError("新密码不能和旧密码一样");
        } else {
            // Without a listener nothing happens and the button never enters its loading state.
            if (pwdManageListener != null) {
                ensureChange.startLoading();
                pwdManageListener.updatePwd(DeviceUtil.md5(oldPassword), DeviceUtil.md5(newPassword));
            }
        }
    }

    //更新密码成功
    public void updatePwdSuccess(String code) {
        // The returned code replaces the stored user code and is saved before the IM login, which
        // signs in again with the user id and that new code.
        mAccount.getUser().setCode(code);
        mAccount.save();
        IMCenter.getInstance().imLogin(String.valueOf(mAccount.getUserId()), code);
        ensureChange.finishLoading();
    }

    //更新密码失败
    public void updatePwdError() {
        // On failure only the loading state ends; nothing is saved and no IM login is made.
        ensureChange.stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing fires textWatcher through the bound text listeners, so the cached passwords
        // become empty as well.
        newPasswordEdit.setText("");
        oldPasswordEdit.setText("");
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    public void setPwdManageListener(PwdManageListener pwdManageListener) {
        this.pwdManageListener = pwdManageListener;
    }

}
