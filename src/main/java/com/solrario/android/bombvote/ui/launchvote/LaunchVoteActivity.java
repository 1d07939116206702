/*
 * Hosts the vote-creation flow in one container. onCreate shows launchVoteFragment with the
 * channel name and code from the launch intent, openChooseLbs adds the location picker over it
 * with animation, and openShareVote replaces the content with the share screen. The three
 * fragments are created once per activity instance and are public, so the fragments reach one
 * another through these fields.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.os.Bundle;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;

public class LaunchVoteActivity extends BaseFragmentActivity {

    public final LaunchVoteFragment launchVoteFragment = new LaunchVoteFragment();
    public final ChooseLbsFragment chooseLbsFragment = new ChooseLbsFragment();
    public final ShareVoteFragment shareVoteFragment = new ShareVoteFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        launchVoteFragment.setTitleText(getIntent().getStringExtra("ChannelName"));
        launchVoteFragment.setChannelCode(getIntent().getStringExtra("channelCode"));
        addFragment(R.id.container, launchVoteFragment, "LauchVote", false);
    }

    public void openChooseLbs(String address) {
        chooseLbsFragment.setAddressName(address);
        addFragmentWithAnim(R.id.container, chooseLbsFragment, "ChooseLbs", true);
    }

    public void openShareVote(Vote vote) {
        shareVoteFragment.setVote(vote);
        replaceFragmentWithAnim(R.id.container, shareVoteFragment, "ShareVote", false);
    }
}
