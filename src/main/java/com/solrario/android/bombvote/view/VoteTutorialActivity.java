/*
 * Shows the vote tutorial layout and finishes when close is tapped. It records under
 * is_first_add_vote as soon as it is created, so the tutorial counts as seen even if the user
 * leaves without tapping close.
 */
package com.solrario.android.bombvote.view;

import android.os.Bundle;
import android.view.View;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.common.Application;

/**
 * 第一次发起投票时的引导页; once shown, VoteActivity no longer opens it.
 */
public class VoteTutorialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_tutorial);
		Application.put("is_first_add_vote", "1");
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
