/*
 * Shows the activity_setting_editshejiao layout, with no behavior beyond what BaseActivity
 * supplies.
 */
package com.solrario.android.bombvote.controller.setting;

import android.os.Bundle;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;

/**
 * 社交管理界面
 * 
 */
public class ShejiaoManageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_editshejiao);
	}

}
