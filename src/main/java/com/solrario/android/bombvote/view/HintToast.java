/*
 * A Toast that appears centred and shows its text in the toast_hint layout.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrario.android.bombvote.R;

/**
 * @Description 提示消息對話框
 * 
 */
public class HintToast extends Toast {

	public HintToast(Context context) {
		super(context);
		// 中央顯示
		setGravity(Gravity.CENTER, 0, 0);
	}

	/**
	 * Each call builds a new toast with a freshly inflated view; the text goes into R.id.content,
	 * and the duration is passed to setDuration unchanged.
	 */
	public static HintToast makeText(Context context, CharSequence text,
			int duration) {
		HintToast result = new HintToast(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.toast_hint, null);
		TextView tv = (TextView) v.findViewById(R.id.content);
		tv.setText(text);

		result.setView(v);
		result.setDuration(duration);
		return result;
	}

}
