/*
 * Resets a password in two steps. The phone number goes to UserBo.getCheckcode with type "2". The
 * code, the phone number and the new password, passed through SUtils.md5, then go to
 * UserBo.setPassword. One listener serves both buttons, and a single 60-second CountDownTimer
 * locks the get-code button after a successful request. The activity finishes once the password
 * change succeeds.
 */
package com.solrario.android.bombvote.controller.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * title: 忘记密码/修改密码界面
 */
public class ForgetActivity extends BaseActivity {

    @FindViewById(id = R.id.phone)
    private EditText phoneEt; //手机号

    @FindViewById(id = R.id.code)
    private EditText codeEt; //验证码

    @FindViewById(id = R.id.new_pwd)
    private EditText newPwdEt; //新密码

    @FindViewById(id = R.id.confirm)
    private View confirmBtn; //确定修改/重置

    @FindViewById(id = R.id.get_code)
    private TextView getCodeBtn; //获取验证码

    /**
     * 60秒倒计时
     */
    private CountDownTimer time = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
            getCodeBtn.setText((l / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            getCodeBtn.setText("获取验证码");
            getCodeBtn.setOnClickListener(clickListener);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        getCodeBtn.setOnClickListener(clickListener);
        confirmBtn.setOnClickListener(clickListener);

        phoneEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);
        newPwdEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from writing to getCodeBtn once the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码与确定修改的点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_code:
                    if (checkPhone()) {
                        return;
                    }
                    break;
                case R.id.confirm: //判断验证码是否为空，以及验证码是否正确
                    updatePassword();
                    break;
            }
        }
    };

    /**
     * 监听输入
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 验证手机号
     *
     * @return false 正确
     */
    private boolean checkPhone() {
        boolean result = true;
        String phoneNo = phoneEt.getText().toString();
        // When V.isPhone returns true, no request is sent and true is returned; otherwise the
        // request is sent and false is returned before its callback runs.
        if (V.isPhone(phoneNo, true)) {
            return result;
        } else {

            UserBo.getCheckcode(phoneNo, "2", new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        // The countdown and the disabled button start only after the server
                        // reports success, so after a failed request the button stays usable.
                        time.start();
                        getCodeBtn.setClickable(false);
                    } else {
                        PrintUtils.HintToastMakeText("验证码获取失败");
                    }
                }
            });
            return false;
        }
    }

    /**
     * 修改密码，密码验证
     */
    private void updatePassword() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();

        // The request is sent only when all three V checks return false; if any of them returns
        // true, nothing is sent.
        if (!V.isCheckCode(code, true) && !V.isUserNewPwd(newPwd, true) && !V.isPhone(phone, true)) {
            //修改密码
            UserBo.setPassword(phone, code, SUtils.md5(newPwd), new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        PrintUtils.HintToastMakeText("密码修改成功");
                        mActivity.finish();
                    } else {
                        PrintUtils.HintToastMakeText(result);
                    }
                }
            });

        }
    }
}
