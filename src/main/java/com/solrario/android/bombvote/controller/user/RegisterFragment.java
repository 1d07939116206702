/*
 * Runs the first step of phone registration. Once the user has accepted the terms, it checks with
 * the server that the number can be registered and, if so, hands it to a CheckCodeFragment. The
 * text watcher gates the next button, and isCheckPhoneNo performs the checks and the server call.
 * addClickContent builds the terms sentence from plain text and URLSpanNoUnderline links; clicking
 * a link opens it in the app's own WebView activity.
 */
package com.solrario.android.bombvote.controller.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.android.BaseFragment;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.webview.WebView;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.annotation.view.FindViewById;

public class RegisterFragment extends BaseFragment {
	public static final String TAG = RegisterFragment.class.getSimpleName();

	@FindViewById(id = R.id.phone)
	private EditText phoneEt;
	@FindViewById(id = R.id.next)
	private View nextBtn;
	@FindViewById(id = R.id.term_select)
	private CheckBox termCb;
	@FindViewById(id = R.id.term_content)
	private TextView termTv;

	private ImageView image;

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String phoneNo = phoneEt.getText().toString();

			// The next button is enabled only while V.isPhone(..., false) returns false for the
			// typed number.
			if ((V.isPhone(phoneNo, false))) {
				nextBtn.setEnabled(false);
			} else {
				nextBtn.setEnabled(true);
			}
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.next:
				isCheckPhoneNo();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化动画
		image = (ImageView) getActivity().findViewById(R.id.anim_login);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewRoot = setContentView(inflater, R.layout.fragment_register, container);

		nextBtn.setOnClickListener(clickListener);
		phoneEt.addTextChangedListener(textWatcher);

		// The appends build one sentence in order: plain text, privacy link, plain text, terms
		// link. Reordering these calls reorders the sentence.
		termTv.append("注册即表示阅读了解");
		addClickContent("隐私条款", "http://help.service.example/privacy");
		termTv.append("并同意");
		addClickContent("服务条款", "http://help.service.example/terms");

		// The terms box starts ticked, so the user must untick it to hit the agreement toast.
		termCb.setChecked(true);
		return viewRoot;
	}

	/**
	 * 检查输入的号码合法性、请求服务器 判定是否注册过 成功进入下一步 注册信息
	 */
	private void isCheckPhoneNo() {
		final String phoneNo = phoneEt.getText().toString();

		// Nothing happens unless V.isPhone(..., true) returns false.
		if (!V.isPhone(phoneNo, true)) {
			if (!termCb.isChecked()) {
				PrintUtils.HintToastMakeText("请阅读了解隐私条款并同意服务条款");
			} else {
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before the request so the next screen is not covered.
				imm.hideSoftInputFromWindow(phoneEt.getWindowToken(), 0);

				// The "mobile" argument selects the phone-number check. Only a success result
				// moves on, and any other result is shown as a toast.
				UserBo.checkRegister("mobile", phoneNo, new ResultCallBack() {

					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							CheckCodeFragment codeFragment = new CheckCodeFragment();
							Bundle args = new Bundle();
							// CheckCodeFragment reads the number from its arguments under the key
							// "phoneNo".
							args.putString("phoneNo", phoneNo);
							codeFragment.setArguments(args);
							mActivity.addFragment(R.id.content, codeFragment, CheckCodeFragment.TAG, true);
						} else {
							PrintUtils.HintToastMakeText(result);
						}
					}
				});
			}
		}
	}

	private void addClickContent(String content, String url) {
		SpannableString spanStr = new SpannableString(content);
		// The span covers the whole label, from index 0 to its length, so every character is
		// clickable. EXCLUSIVE_EXCLUSIVE keeps later appended text out of the link.
		spanStr.setSpan(new URLSpanNoUnderline(url), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		termTv.append(spanStr);
		// Without LinkMovementMethod the TextView would not pass touches to the spans, and the
		// links would do nothing.
		termTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Inner (non-static) class, because onClick needs the fragment's mActivity and startActivity.
	 */
	public class URLSpanNoUnderline extends URLSpan {

		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Lets URLSpan apply its default link style first, then removes the underline and
			// replaces the colour with a fixed blue.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#387db1"));
		}

		@Override
		public void onClick(View widget) {
			// Replaces URLSpan's default handling: the URL is passed as the "URL" extra to the
			// in-app WebView activity instead of an external viewer.
			Intent intent = new Intent(mActivity, WebView.class);
			intent.putExtra("URL", getURL());
			startActivity(intent);
		}
	}
}
