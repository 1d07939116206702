/*
 * Plain dialog that only inflates the waiting layout, with no listeners or state of its own.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.dialog.BaseDialog;

public class WaitDialog extends BaseDialog {

	public WaitDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_wait);
	}
}
