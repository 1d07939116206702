/*
 * Small warning dialog; the close icon dismisses it, while the caller supplies the text and action
 * of the confirm button.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.dialog.BaseDialog;

public class WarnDialog extends BaseDialog {

	public WarnDialog(Context context) {
		super(context);
	}

	private View closeBtn;
	private TextView contentTv;
	private Button confirmBtn;

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_warn, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeBtn = findViewById(R.id.close);
		contentTv = (TextView) findViewById(R.id.content);
		confirmBtn = (Button) findViewById(R.id.dialog_confirm);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Writes into views found in onCreate, so calling it before the dialog is created fails
	 * because contentTv is still null.
	 */
	public void addContent(String content, String buttonText) {
		contentTv.setText(content);
		confirmBtn.setText(buttonText);
	}

	/**
	 * Replaces any earlier confirm listener; the confirm button does not dismiss on its own, so
	 * the listener must do that if needed.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		confirmBtn.setOnClickListener(onClickListener);
	}
}
