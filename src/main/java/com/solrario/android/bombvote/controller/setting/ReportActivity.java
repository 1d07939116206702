/*
 * Lets the user report a vote under one of four fixed categories. Each category view maps to a
 * label string that report sends with the vote id from the launching intent. Success closes the
 * screen; failure shows the server's "data" field as a hint.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;
import android.view.View;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import net.tsz.afinal.annotation.view.FindViewById;

public class ReportActivity extends BaseActivity {

	@FindViewById(id = R.id.sex)
	private View sexTv;
	@FindViewById(id = R.id.violence)
	private View violenceTv;
	@FindViewById(id = R.id.politics)
	private View politicsTv;
	@FindViewById(id = R.id.advertisement)
	private View adsTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		sexTv.setOnClickListener(clickListener);
		violenceTv.setOnClickListener(clickListener);
		politicsTv.setOnClickListener(clickListener);
		adsTv.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sex:
				// Each category view passes its own label, and that label is sent as the report
				// note.
				report("色情内容");
				break;
			case R.id.violence:
				report("暴力内容");
				break;
			case R.id.politics:
				report("严重政治性内容");
				break;
			case R.id.advertisement:
				report("广告骚扰");
				break;
			default:
				break;
			}
		}
	};

	private void report(String note){
		// The vote id comes from the "VOTEID" extra of the launching intent.
		String voteid = getIntent().getStringExtra("VOTEID");
		// Null and "1" are passed to SquareBo.reportOrHate as they stand.
		SquareBo.reportOrHate(voteid, null, note, "1", new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if(result.isSuccess()){
					mActivity.finish();
				}else{
					// On failure the message is taken from the "data" entry of the parsed JSON
					// body and cast to String, not from the Result's own message.
					PrintUtils.HintToastMakeText((String)JsonUtils.getMapStr(result.getJson()).get("data"));
				}
			}
		});
	}
}
