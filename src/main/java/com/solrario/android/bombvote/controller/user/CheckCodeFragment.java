/*
 * Lets the user request a verification code for the phoneNo argument and submit it, opening
 * UserInfoActivity when the server accepts the code. A CountDownTimer locks the resend button and
 * stores the seconds left in Application under a fixed key on every tick. This lets the wait
 * survive the fragment being rebuilt or paused, because onCreateView and onResume both restart the
 * timer from the stored value. Frame animations on an ImageView of the host activity play on entry
 * and when Next is pressed.
 */
package com.solrario.android.bombvote.controller.user;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.android.BaseFragment;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 验证码界面
 */
public class CheckCodeFragment extends BaseFragment {

    public static final String TAG = CheckCodeFragment.class.getSimpleName();

    @FindViewById(id = R.id.getCheckcode)
    private TextView getCheckcodeBtn;

    @FindViewById(id = R.id.checkcode)
    private EditText checkcodeEt;

    @FindViewById(id = R.id.next)
    private View nextBtn;

    private String phoneNo;
    private ImageView image;

    //引用动画帧过程
    private AnimationDrawable anim;

    //发送验证码的间隔时间
    private static final int MIN_SENT_INTERVAL = 60;
    /**
     * Key in the Application store that holds, as a decimal string, the seconds left before
     * another code may be requested.
     */
    private final String CheckCodeSent = "checkcodesent";
    // 距离允许再次发送验证码的剩余秒数
    protected int secsLeft;
    // 是否允许发送验证码
    protected boolean allowSent = true;
    private CountDownTimer timer = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            phoneNo = args.getString("phoneNo");
        }

        // Looked up in the host activity, not in this fragment's layout, so the activity's layout
        // must contain anim_login before onCreateView starts the animation.
        image = (ImageView) getActivity().findViewById(R.id.anim_login);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = setContentView(inflater, R.layout.fragment_checkcode, container);

        nextBtn.setOnClickListener(clickListener);
        getCheckcodeBtn.setOnClickListener(clickListener);
        checkcodeEt.addTextChangedListener(textWatcher);

        image.setBackgroundResource(R.drawable.getcode);
        anim = (AnimationDrawable) image.getBackground();
        anim.start();


        // When Application.isValue returns false for the key, the stored seconds are reused, e.g.
        // "37" resumes a 37-second wait and "0" keeps sending allowed; otherwise a code is
        // requested at once and a full 60 seconds are stored.
        if (!Application.isValue(CheckCodeSent)) {
            secsLeft = Integer.parseInt(Application.get(CheckCodeSent));
        } else {
            getCheckcode();
            secsLeft = MIN_SENT_INTERVAL;
            Application.put(CheckCodeSent, String.valueOf(MIN_SENT_INTERVAL));
        }

        // A countdown starts only for a positive value, so a stored 0 leaves allowSent true.
        if (secsLeft > 0) {
            allowSent = false;
            startCountDown(secsLeft);
        }

        return viewRoot;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cleared as well as cancelled because onResume tests for null to know it
        // must restart.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts from the seconds saved by the last tick, so time spent paused does not count
        // toward the wait.
        if (!allowSent && timer == null) {
            startCountDown(Integer.parseInt(Application.get(CheckCodeSent)));
        }
    }

    private void startCountDown(int secsLeft) {
        // A running timer is cancelled first, so a success callback arriving mid-countdown
        // replaces it instead of leaving two timers writing the button and the stored key.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(secsLeft * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCheckcodeBtn.setTextColor(getResources().getColor(
                        R.color.text_disabled_grey));
                getCheckcodeBtn.setText(millisUntilFinished / 1000 + "秒后重新发送");
                // Saved in whole seconds by integer division, e.g. 44999 ms left is stored as 44;
                // onFinish stores 0 and allows sending again.
                Application.put(CheckCodeSent, String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                getCheckcodeBtn.setTextColor(getResources().getColor(
                        R.color.text_clickable_blue));
                getCheckcodeBtn.setText("重新获取验证码");
                Application.put(CheckCodeSent, "0");
                allowSent = true;
            }
        };
        timer.start();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getCheckcode://获取验证码
                    if (allowSent) {
                        getCheckcode();
                    }
                    break;
                case R.id.next://下一步按钮点击事件
                    image.setBackgroundResource(R.drawable.reg_sucess);
                    anim = (AnimationDrawable) image.getBackground();
                    anim.start();
                    isCheckcode();
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String checkcode = checkcodeEt.getText().toString();
            // When V.isCheckCode returns true for the typed text, Next is disabled; this call
            // passes false, while isCheckcode passes true.
            if (V.isCheckCode(checkcode, false)) {
                nextBtn.setEnabled(false);
            } else {
                nextBtn.setEnabled(true);
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getCheckcode() {
        UserBo.getCheckcode(phoneNo, "1", new ResultCallBack() {
            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    // The countdown restarts at 60 only after the server reports success; a failed
                    // request shows the result and leaves allowSent unchanged.
                    allowSent = false;
                    startCountDown(MIN_SENT_INTERVAL);
                    PrintUtils.ToastMakeText("验证码发送成功");
                } else {
                    PrintUtils.HintToastMakeText(result);
                }
            }
        });
    }

    private void isCheckcode() {
        String checkcode = checkcodeEt.getText().toString();
        // The server is asked only when V.isCheckCode returns false; on success the phone number
        // and LOGINTYPE "0" go to UserInfoActivity, and this fragment stays as it is.
        if (!V.isCheckCode(checkcode, true)) {
            UserBo.isCheckCode(checkcode, phoneNo, new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        Intent intent = new Intent(mActivity, UserInfoActivity.class);
                        intent.putExtra("PHONENO", phoneNo);
                        intent.putExtra("LOGINTYPE", "0");//标识是注册时跳转
                        startActivity(intent);
                    } else {
                        PrintUtils.HintToastMakeText(result);
                    }
                }
            });
        }
    }
}
