/*
 * Collects a phone number for sign-up. The next button is enabled only while CheckUtil accepts the
 * field's text, and pressing it passes the number to the registered listener if the terms box is
 * checked, then hides the keyboard. The terms line is built from plain text and two link spans
 * that open the in-app WebView activity. Page start and end are reported to analytics in onResume
 * and onPause.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.view.FloatLabelLayout;
import com.solrario.android.bombvote.webview.WebView;
import com.umeng.analytics.MobclickAgent;

public class RegisterFragment extends BaseFragment {

    @Bind(R.id.register_phone_num)
    EditText registerPhoneNum;
    @Bind(R.id.float_label)
    FloatLabelLayout floatLabel;
    @Bind(R.id.login_phone_clear)
    ImageView loginPhoneClear;
    @Bind(R.id.term_select)
    CheckBox termChecked;
    @Bind(R.id.term_content)
    TextView termContent;
    @Bind(R.id.register_next)
    Button next;

    private OauthActivity mActivity;
    private onRegisterListener mListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by an OauthActivity, or this cast throws.
        mActivity = (OauthActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding also attaches textWatcher to the phone field and registerNext to the next
        // button.
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after binding because it writes into termContent and termChecked.
        init();
    }

    private void init() {
        // The appends build one sentence in order: text, first link, text, second link.
        termContent.append("点击下一步即表示阅读了解");
        addClickContent("隐私条款", "http://help.app.example/privacy");
        termContent.append("并同意");
        addClickContent("服务条款", "http://help.app.example/terms");
        // The box starts checked, so the next button sends the number unless the user unticks it.
        termChecked.setChecked(true);
    }

    private void addClickContent(String content, String url) {
        final SpannableString spanStr = new SpannableString(content);
        // The span covers the whole link text, from 0 to its length.
        spanStr.setSpan(new URLSpanNoUnderline(url), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termContent.append(spanStr);
        // Without a LinkMovementMethod, the spans would not receive clicks.
        termContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A URLSpan drawn without underline in a fixed color that opens its URL in the WebView
     * activity.
     */
    private class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#B29500"));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), WebView.class);
            // The span's URL is passed as the "URL" extra, so URLSpan's default opening is not
            // used.
            intent.putExtra("URL", getURL());
            startActivity(intent);
        }
    }

    @OnClick(R.id.register_next)
    public void registerNext() {
        checkPhoneUsable();
    }

    @OnTextChanged(value = R.id.register_phone_num, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textWatcher() {
        String phone = registerPhoneNum.getText().toString();
        // Runs after every edit, so the button's state always matches the current text; the phone
        // check itself is left to CheckUtil.isPhone.
        next.setEnabled(CheckUtil.isPhone(phone));
    }

    private void checkPhoneUsable() {
        String phoneNum = registerPhoneNum.getText().toString();
        // With the terms unchecked nothing is sent, but the keyboard is still hidden.
        if (termChecked.isChecked()) {
            // mListener must have been set through setOnRegisterListener, which OauthActivity does
            // in init.
            mListener.onCheckRegister(phoneNum);
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(registerPhoneNum.getWindowToken(), 0);
    }

    public void setErrorHint(String string) {
        // Lets the presenter show an error message on the phone field's floating label.
        floatLabel.setErrorHint(string);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void setOnRegisterListener(onRegisterListener listner) {
        mListener = listner;
    }

    public interface onRegisterListener {
        void onCheckRegister(String phone);
    }
}
