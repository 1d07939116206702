/*
 * Collects free-text feedback, appends a summary of device and app details, and submits it for the
 * current user through SetingBo.addFeedback. The back button only finishes the screen.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SetingBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.ActivityManager;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.annotation.view.FindViewById;

public class FeedBackActivity extends BaseActivity{

	@FindViewById(id = R.id.feedback)
	private EditText feedbackEt;
	@FindViewById(id = R.id.back)
	private Button backBtn;
	@FindViewById(id = R.id.send)
	private Button sendBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);
		sendBtn.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * One listener serves both buttons and picks the action by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				FeedBackActivity.this.finish();
				break;
			case R.id.send:
				addFeedback();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 添加建议
	 */
	private void addFeedback(){
		String feedback = feedbackEt.getText().toString();
		// The device summary goes after the user's text and is wrapped in braces, e.g.
		// "slow{手机厂商:X,手机型号:Y,...,应用版本Z}".
		StringBuffer sb = new StringBuffer(feedback);
		sb.append("{手机厂商:"+Build.MANUFACTURER+",")
		 .append("手机型号:"+Build.MODEL+",")
		 .append("系统版本Android"+Build.VERSION.RELEASE+",")
		 .append("CPU品牌"+Build.HARDWARE+",")
		 .append("应用版本"+SUtils.getVersionName(Application.getContext())+"}");
		// The emptiness check uses the raw input, not the combined buffer, so the appended device
		// details alone never count as feedback.
		if(TextUtils.isEmpty(feedback)){
			PrintUtils.HintToastMakeText(mActivity, "请输入意见");
		}else{
			SetingBo.addFeedback(Application.getUser_2().getUserid(), sb.toString(), new ResultCallBack() {
				@Override
				public void onSuccess(Result result) {
					if(result.isSuccess()){
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(mActivity, "发送成功",0).show();
						ActivityManager.getManager().finish();
					}else{
						// On a failed result, the hint is built from the Result itself.
						PrintUtils.HintToastMakeText(result);
					}
				}
			});
		}
	}
	
}
