/*
 * Bottom sheet with report, hate and cancel actions for one vote. Its setters supply the vote id,
 * the user id for the hate request and a Runnable for success. They must be called before a button
 * is tapped, because the click handlers read the fields at that moment. Report hands off to
 * ReportActivity. Hate goes to the server and closes the sheet when the reply arrives.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.controller.setting.ReportActivity;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.solrario.android.bombvote.view.dialog.BaseDialog;

public class MoreDialog extends BaseDialog {
	/**
	 * Kept as a BaseActivity rather than a plain Context because the report button starts an
	 * activity from it.
	 */
	private BaseActivity mActivity;
	private Button cancelBtn;
	private View reportBtn;
	private View hatebtn;
	private String voteId;
	private Runnable hateRun;
	private String hateId;

	public MoreDialog(BaseActivity activity) {
		super(activity);
		this.mActivity = activity;
	}

	public void setVoteId(String voteid) {
		this.voteId = voteid;
	}

	public void sethateId(String userId) {
		this.hateId = userId;
	}

	public void setHateRun(Runnable run) {
		this.hateRun = run;
	}

	@Override
	protected void onCreate() {
		// -1 is the value of MATCH_PARENT, so the sheet spans the full width.
		setContentView(R.layout.dialog_more, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimations(R.style.AnimBottom);
		setGravity(Gravity.BOTTOM);
		cancelBtn = (Button) findViewById(R.id.cancel);
		reportBtn = (Button) findViewById(R.id.report);
		hatebtn = (Button) findViewById(R.id.hate);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		reportBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent reportIntent = new Intent(mActivity, ReportActivity.class);
				// The vote id travels under the extra key "VOTEID", and a null id is passed as is;
				// the dialog closes right after starting the activity.
				reportIntent.putExtra("VOTEID", voteId);
				mActivity.startActivity(reportIntent);
				dismiss();
			}
		});
		hatebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SquareBo.reportOrHate(voteId, hateId, null, "2", new ResultCallBack() {

					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							if (hateRun != null) {
								hateRun.run();
							}
						} else {
							// On failure the toast text is the "data" entry of the reply's JSON
							// map, not the Result itself as in FreezeVoteDialog.
							PrintUtils.HintToastMakeText((String) JsonUtils.getMapStr(result.getJson()).get("data"));
						}
						dismiss();
					}
				});
			}
		});
	}
}
