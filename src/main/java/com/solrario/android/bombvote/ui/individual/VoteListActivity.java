/*
 * Lists the signed-in account's votes in a load-more list and shows an empty layout when there are
 * none. Tapping a row sends that vote as JSON to the result screen. Reaching the end of the list
 * asks the adapter for older votes, and finishPull ends the list's loading state.
 */
package com.solrario.android.bombvote.ui.individual;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.VotePullEnable;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.adapter.VoteStreamAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.view.LoadMoreListView;

public class VoteListActivity extends BaseFragmentActivity implements VotePullEnable{

    @Bind(R.id.vote_list)
    LoadMoreListView voteListView;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;

    private VoteStreamAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vote_list);

        // Binding must follow setContentView, because the views are looked up in the content that
        // call just set.
        ButterKnife.bind(this);

        init();

    }

    private void init() {

        voteListView.setEmptyView(emptyView);
        // The adapter is keyed with "other," plus the current user id, for example "other,42", and
        // is given this activity, which implements VotePullEnable.
        mAdapter = new VoteStreamAdapter(this, "other," + BVApplication.getAppComponent().getAccount().getUserId());
        voteListView.setAdapter(mAdapter);
        voteListView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions include header rows, so with one header a tap at position 1 maps to
            // adapter index 0. A tap on a header gives a negative index and is ignored.
            int index = position - voteListView.getHeaderViewsCount();
            if (index >= 0) {
                Vote vote = (Vote) mAdapter.getItem(index);
                final Gson gson = new Gson();
                // The vote travels to the next activity as a JSON string under the "vote" extra,
                // so that screen has to parse the same format.
                String voteJson = gson.toJson(vote);
                Intent intent = new Intent(this, VoteResultActivity.class);
                intent.putExtra("vote", voteJson);
                startActivity(intent);
            }
        });
        voteListView.setOnLoadMoreListener(this::loadVote);
    }


    private void loadVote() {
        mAdapter.pullOldVote();
    }


    @Override
    public void finishPull() {
        // This is the VotePullEnable callback, and it tells the list that the current load has
        // finished.
        voteListView.loadComplete();
    }
}
