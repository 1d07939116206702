/*
 * Lets the user bind a new phone number inside SettingsActivity by entering the number and an SMS
 * check code. Each edit in either field runs textWacher, which caches both values and enables the
 * bind button only when CheckUtil accepts both. Tapping get-code asks the PhoneNumManageListener
 * to send a message, and the host calls checkCodeSuccess to start a 60-second countdown on that
 * text. The host reports the binding result through updateMobileSuccess or updateMobileError, and
 * sendMsg and the bind click pass on the cached phone and code.
 */
package com.solrario.android.bombvote.ui.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.FloatLabelLayout;
import com.solrario.android.bombvote.view.LoadingButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 手机号管理Fragment
 */

public class PhoneNumManageFragment extends BaseFragment {

    @Bind(R.id.getCheckcode)
    TextView getCheckcodeTv;
    @Bind(R.id.phone_clear)
    ImageView phoneClear;
    @Bind(R.id.phone)
    EditText phoneEdit;
    @Bind(R.id.code)
    EditText codeEdit;
    @Bind(R.id.back)
    BackView backView;
    @Bind(R.id.phone_float_label)
    FloatLabelLayout phoneFloatLabel;
    @Bind(R.id.checkcode_float_label)
    FloatLabelLayout checkcodeFloatLabel;
    @Bind(R.id.to_bind)
    LoadingButton bindButton;

    /**
     * This label text is put back on the get-code view when the countdown ends.
     */
    @BindString(R.string.get_check_code)
    String getCheckcode;
    private SettingsActivity mActivity;
    private PhoneNumManageListener mListener;

    private String phone;
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (SettingsActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_manage,container,false);
        ButterKnife.bind(this, rootView);
        // A clickable root consumes taps on empty areas, so they do not reach views underneath the
        // fragment.
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backView.setOnBackClickListener(() -> {
            mActivity.removeFragmentWithAnim(this);
            mActivity.HideKeyboard(phoneEdit.isFocusable()?phoneEdit:codeEdit);
        });

        // When the bind button's tick ends, the page closes through the same back handling that
        // the back button uses.
        bindButton.setTickEnd(() -> backView.onBack());

    }

    @OnClick({R.id.getCheckcode,R.id.phone_clear,R.id.to_bind})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.getCheckcode:
                sendMsg();
                break;
            case R.id.phone_clear:
                phoneEdit.setText("");
                break;
            case R.id.to_bind:
                // With no listener the click neither starts loading nor sends. Otherwise it passes
                // the values that textWacher cached.
                if(mListener != null){
                    bindButton.startLoading();
                    mListener.updateMobile(phone,code);
                }
                break;
        }
    }

    @OnTextChanged(value = {R.id.phone,R.id.code},callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textWacher(){
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();
        // Both values must pass, so a valid phone with an empty code leaves the button disabled.
        bindButton.setTextEnable(CheckUtil.isPhone(phone)&&CheckUtil.isCheckCode(code));
    }

    private void sendMsg(){
        // An empty phone shows a prompt, while a non-empty number that fails isPhone is dropped
        // with no message. Nothing is sent without a listener.
        if(TextUtils.isEmpty(phone)){
            PrintUtils.showSuggest(getActivity(), "请输入手机号");
        }else {
            if(CheckUtil.isPhone(phone)){
                if(mListener != null){
                    mListener.sendMsg(phone);
                }
            }
        }
    }

    public void checkCodeSuccess(){
        if(timer != null){
            // Starts the countdown and blocks further taps, so no other code can be requested
            // until onFinish makes the view clickable again.
            timer.start();
            getCheckcodeTv.setClickable(false);
        }
    }

    public void updateMobileSuccess(){
        bindButton.finishLoading();
    }

    public void updateMobileError(){
        bindButton.stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing both fields fires textWacher, which resets the cached values and disables the
        // bind button. This happens on every pause, not only when the page is removed.
        phoneEdit.setText("");
        codeEdit.setText("");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Runs for 60 seconds with a tick each second. Each tick shows the whole seconds left, so
     * 59000 ms remaining displays "59s" at 20 dp.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            SpannableString spannableString = new SpannableString(String.valueOf(millisUntilFinished / 1000) + "s");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20,true);
            spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The null checks cover ticks or a finish that arrive while the view field is null,
            // since the timer is not tied to the view.
            if(getCheckcodeTv != null) {
                getCheckcodeTv.setClickable(false);
                getCheckcodeTv.setText(spannableString);
            }
        }

        @Override
        public void onFinish() {
            if(getCheckcodeTv != null) {
                getCheckcodeTv.setText(getCheckcode);
                getCheckcodeTv.setClickable(true);
            }
        }
    };

    public void setPhoneNumManageListener(PhoneNumManageListener phoneNumManageListener){
        this.mListener = phoneNumManageListener;
    }

    public interface PhoneNumManageListener{
        void sendMsg(String phone);

        void updateMobile(String phone,String code);
    }
}
