/*
 * Centered, bouncing hint that TutorialDialog opens after a successful tutorial vote. It cannot be
 * dismissed by back or by an outside touch, only by its close button.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.dialog.BaseDialog;

public class VoteTutorialDialog extends BaseDialog {

	public VoteTutorialDialog(Context context) {
		super(context);
	}

	private View closeBtn;

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_votetutorial, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setAnimations(R.style.AnimBounce);
		setGravity(Gravity.CENTER);
		closeBtn = findViewById(R.id.close_green_btn);
		setCancelable(false);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
