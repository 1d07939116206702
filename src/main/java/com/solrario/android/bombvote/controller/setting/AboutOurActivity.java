/*
 * A screen that only shows the about-us layout. BaseActivity's onCreate and setContentView handle
 * registration and view injection.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;

/**
 * 关于我们界面
 */
public class AboutOurActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_our);
	}

}
