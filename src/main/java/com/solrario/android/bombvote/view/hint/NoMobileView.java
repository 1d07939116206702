/*
 * Inflates a hint layout into itself and makes its bind button open PhoneNumManageActivity. Each
 * constructor calls initView right after super, so the view works the same whether it is built in
 * code or from XML.
 */
package com.solrario.android.bombvote.view.hint;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.setting.PhoneNumManageActivity;

/**
 * 未绑定手机号提示，点击按钮跳转到手机号管理
 */
public class NoMobileView extends RelativeLayout {

	public NoMobileView(Context context) {
		super(context);
		initView(context);
	}

	public NoMobileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NoMobileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(final Context context) {
		// The layout is attached with this view as its root, which is why findViewById on the next
		// line can find the button.
		LayoutInflater.from(context).inflate(R.layout.view_no_mobile, this,
				true);
		findViewById(R.id.bindphoneBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The context given to the constructor is the one used to start the
						// activity.
						Intent intent = new Intent(context,PhoneNumManageActivity.class);
						context.startActivity(intent);
					}
				});
	}

}
