/*
 * Bottom sheet that asks the user to confirm freezing one vote on the server. The caller sets the
 * vote id and an optional Runnable before the user taps delete. The delete click sends the freeze
 * request for the current user and that id. The reply either runs the Runnable or shows the
 * failure as a toast.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.bombvote.view.dialog.BaseDialog;

public class FreezeVoteDialog extends BaseDialog {

	private String voteid;

	public FreezeVoteDialog(Context context) {
		super(context);
	}

	private Button deleteBtn;
	private Button cancelBtn;
	/**
	 * Runs only after a successful freeze; null is allowed and just skips the extra step.
	 */
	private Runnable deleteRun;

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}

	public void setDeleteRun(Runnable deleteRun) {
		this.deleteRun = deleteRun;
	}

	@Override
	protected void onCreate() {
		// Full width and wrapped height, combined with bottom gravity, make the sheet span the
		// bottom edge of the screen.
		setContentView(R.layout.dialog_freezevote, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setAnimations(R.style.AnimBottom);
		setGravity(Gravity.BOTTOM);
		initViews();
		setListeners();
	}

	private void initViews() {
		deleteBtn = (Button) findViewById(R.id.freeze_delete);
		cancelBtn = (Button) findViewById(R.id.freeze_cancel);
	}

	private void setListeners() {
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SquareBo.freezeVote(Application.getUser_2().getUserid(), voteid, new ResultCallBack() {

					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							if (deleteRun != null)
								deleteRun.run();
						} else {
							PrintUtils.HintToastMakeText(result);
						}
						// Dismissal waits for the server reply, so the sheet stays open while the
						// request is in flight and closes after success or failure alike.
						dismiss();
					}
				});
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

}
