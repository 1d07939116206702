/*
 * Shows a group of tag labels loaded from the server, switched between two tag sets by a radio
 * group and refreshed by shaking the phone. Checking the first radio button, or a shake, loads
 * type "1". The other button loads type "2" only when V.isLogin returns false; otherwise the first
 * button is checked again. getTag fills the children of tabLayout in order and hides the ones
 * beyond the number of tags returned, and tapping a label opens TabActivity titled with its text.
 */
package com.solrario.android.bombvote.controller.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.controller.square.TabActivity;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.bombvote.tools.VibratorTool;
import com.solrario.android.bombvote.view.dialog.SensorListener;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class TabSquareActivity extends BaseActivity {

	@FindViewById(id = R.id.top_option)
	private RadioGroup optionRg;
	@FindViewById(id = R.id.tab_layout)
	private RelativeLayout tabLayout;

	private SensorListener sensorListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_square);
		// Every child of tabLayout is cast to a TextView, both in the click listener and in
		// getTag, so the layout must hold only TextViews.
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			tabLayout.getChildAt(i).setOnClickListener(clickListener);
		}
		// The listener is set before the first button is checked below, so that initial check
		// fires it and loads the type "1" tags at startup.
		optionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getChildAt(0).getId() == checkedId) {
					getTag("1");
				} else {
					if (V.isLogin(mActivity)) {
						((RadioButton) optionRg.getChildAt(0)).setChecked(true);
					} else {
						getTag("2");
					}
				}
			}
		});
		((RadioButton) optionRg.getChildAt(0)).setChecked(true);

		// 摇一摇按钮监听
		sensorListener = new SensorListener(mActivity);
		sensorListener.setOnShakeListener(new SensorListener.OnShakeListener() {
			public void onShake() {
				VibratorTool.onVibrator(mActivity);
				getTag("1");
			}
		});
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The shake listener runs only while the screen is started; onStop stops it again.
		sensorListener.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sensorListener.onStop();
	}
	
	private void getTag(String type) {
		MessageBo.queryTag(type, new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				// A failed result leaves the current labels as they are, with no toast.
				if (result.isSuccess()) {
					List<Map<String, String>> tagList = JsonUtils.getListMapStr(result.getData());
					int count = tabLayout.getChildCount();
					int tagCount = tagList.size();
					for (int i = 0; i < count; i++) {
						TextView tabTv = (TextView) tabLayout.getChildAt(i);
						// For example, with five children and three tags, children 0 to 2 show the
						// "tagdetail" text and children 3 and 4 are hidden.
						if (i < tagCount) {
							tabTv.setText(tagList.get(i).get("tagdetail"));
							tabTv.setVisibility(View.VISIBLE);
						} else {
							tabTv.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tabTv = (TextView) v;
			Intent intent = new Intent(mActivity, TabActivity.class);
			// Only the label text is passed as the title; no type or id extra is added here.
			intent.putExtra("TITLE", tabTv.getText());
			startActivity(intent);
		}
	};

}
