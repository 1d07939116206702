/*
 * Changes the current user's password. A text watcher shared by the old and new fields enables
 * confirm only when both V checks pass. updatepassword rejects an unchanged password locally, then
 * sends both values MD5-hashed through SetingBo.updatePassword and closes the screen on success.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SetingBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 密码管理
 */
public class PwdManageActivity extends BaseActivity{

	@FindViewById(id=R.id.confirm)
	private Button confirmBtn;
	@FindViewById(id=R.id.oldPassword)
	private EditText oldPasswordEt;
	@FindViewById(id=R.id.newPassword)
	private EditText newPasswordEt;
	/**
	 * Only the old-password field is cleared by this control.
	 */
	@FindViewById(id=R.id.delete)
	private View deleteBtn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_editpwd);
		confirmBtn.setOnClickListener(clickListener);
		deleteBtn.setOnClickListener(clickListener);
		oldPasswordEt.addTextChangedListener(textWatcher);
		newPasswordEt.addTextChangedListener(textWatcher);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				updatepassword();
				break;
			case R.id.delete:
				oldPasswordEt.setText("");
				break;
			default:
				break;
			}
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
			String oldPassword = oldPasswordEt.getText().toString();
			String newPassword = newPasswordEt.getText().toString();
			// Confirm is disabled if either check returns true for its field.
			if(V.isUserPwd(oldPassword, false) || V.isUserNewPwd(newPassword, false)){
				confirmBtn.setEnabled(false);
			}else{
				confirmBtn.setEnabled(true);
			}
		}
	};
	
	/**
	 * 修改密码
	 */
	private void updatepassword(){
		String oldPassword = oldPasswordEt.getText().toString();
		final String newPassword = newPasswordEt.getText().toString();
		// Both checks must return false before any comparison or request happens.
		if (!V.isUserPwd(oldPassword, true) && !V.isUserNewPwd(newPassword, true)) {
			// This comparison runs on the plain-text values before hashing, so identical inputs
			// never reach the server.
			if(oldPassword.equals(newPassword)){
				PrintUtils.HintToastMakeText(mActivity, "新密码与老密码一致请重新设置");
			}else{
				SetingBo.updatePassword(Application.getUser_2().getUserid(),
						SUtils.md5(oldPassword), SUtils.md5(newPassword),
						new ResultCallBack() {
							@Override
							public void onSuccess(Result result) {
								if (result.isSuccess()) {
									mActivity.finish();
								} else {
									PrintUtils.HintToastMakeText(result);
								}
							}
						});
			}
		}
	}
}
