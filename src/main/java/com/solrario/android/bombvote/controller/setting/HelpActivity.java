/*
 * A screen that only shows the help layout. BaseActivity handles registration and view injection.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;

/**
 * 帮助界面
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}

}
