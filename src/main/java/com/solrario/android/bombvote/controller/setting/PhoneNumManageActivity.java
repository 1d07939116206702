/*
 * Binds a new phone number to the current user in two steps. sendMsg requests a verification code
 * and starts a 60-second countdown on the "get code" label. updateMobile then sends the number and
 * code through SetingBo. A text watcher shared by both fields toggles the confirm button. On
 * success, the cached user gets the new number and a PhoneBindEvent is posted before the screen
 * closes.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SetingBo;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.events.PhoneBindEvent;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 绑定手机
 */
public class PhoneNumManageActivity extends BaseActivity{

	@FindViewById(id=R.id.confirm)
	private Button confirmBtn;
	@FindViewById(id=R.id.delete)
	private View deleteBtn;
	@FindViewById(id=R.id.phone)
	private EditText phoneEt;
	@FindViewById(id=R.id.code)
	private EditText codeEt;
	@FindViewById(id=R.id.getCheckcode)
	private TextView getCodeTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_editphone);
		confirmBtn.setOnClickListener(clickListener);
		getCodeTv.setOnClickListener(clickListener);
		deleteBtn.setOnClickListener(clickListener);
		phoneEt.addTextChangedListener(textWatcher);
		codeEt.addTextChangedListener(textWatcher);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops the countdown from updating the label after the activity is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				updateMobile();
				break;
			case R.id.delete:
				// The delete control clears only the phone field; the code field is left as is.
				phoneEt.setText("");
				break;
			case R.id.getCheckcode:
				sendMsg();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Counts down 60,000 ms in 1,000 ms steps. It is started only after a code request succeeds.
	 */
	private CountDownTimer timer = new CountDownTimer(60 * 1L * 1000, 1000) {
		@Override
		public void onTick(long time) {
			// Integer division truncates, so 59,999 ms remaining shows as "59s".
			getCodeTv.setText(time / 1000 + "s后重新获取");
		}

		@Override
		public void onFinish() {
			getCodeTv.setText("获取验证码");
			// Setting the listener again also makes the view clickable again, which undoes the
			// setClickable(false) applied when the countdown started.
			getCodeTv.setOnClickListener(clickListener);
		}
	};
	
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are re-read on every change, so editing either one re-evaluates the
			// pair.
			String code = codeEt.getText().toString();
			String mobile = phoneEt.getText().toString();
			// Confirm is enabled only when both checks return false; either one returning true
			// disables it.
			if(V.isPhone(mobile, false) || V.isCheckCode(code, false)){
				confirmBtn.setEnabled(false);
			}else{
				confirmBtn.setEnabled(true);
			}
		}
	};
	
	/**
	 * 跟新手机号
	 */
	private void updateMobile() {
		final String code = codeEt.getText().toString();
		final String mobile = phoneEt.getText().toString();
		// The request is sent only when both V checks return false. Otherwise nothing is sent from
		// here.
		if (!V.isPhone(mobile, true) && !V.isCheckCode(code, true)) {
			SetingBo.updateMobile(Application.getUser_2().getUserid(), mobile,
					code, new ResultCallBack() {
						@Override
						public void onSuccess(Result result) {
							if (result.isSuccess()) {
								// The cached user is updated and stored only after the server
								// accepts the change, so a failed bind leaves the local mobile
								// untouched.
								User user = Application.getUser_2();
								user.setMobile(mobile);
								Application.setUser(user);
								EventBus.getDefault().post(new PhoneBindEvent());
								mActivity.finish();
							} else {
								PrintUtils.HintToastMakeText(result);
							}
						}
					});
		}
	}
	
	/**
	 * 发送验证码
	 */
	private void sendMsg(){
		String mobile = phoneEt.getText().toString();
		// The code is requested only when V.isPhone returns false for the typed number.
		if(!V.isPhone(mobile, true)){
			UserBo.getCheckcode(mobile,"3", new ResultCallBack() {
				
				@Override
				public void onSuccess(Result result) {
					if(result.isSuccess()){
						timer.start();
						// Blocks repeat taps while the countdown runs. onFinish restores
						// clickability.
						getCodeTv.setClickable(false);
					}else{
						PrintUtils.HintToastMakeText(result);
					}
				}
			});
		}
	}
}
