/*
 * Shows search results in one load-more list that swaps between a vote adapter (radio left) and a
 * user adapter (radio right). onCreateView binds the views. onViewCreated creates both adapters,
 * hooks the radio so each switch attaches the matching adapter, and checks the left side. The
 * hosting activity feeds in data through setKeyWord and setSearchResult and ends paging with
 * loadFinish. Load-more requests go out through the listener set by setOnResultLoadListener.
 */
package com.solrario.android.bombvote.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.domain.pojo.SearchVote;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.SearchUserListAdapter;
import com.solrario.android.bombvote.ui.adapter.SearchVoteListAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.view.BvRadioButton;
import com.solrario.android.bombvote.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {

    @Bind(R.id.top_radio_button) BvRadioButton mBvRadioButton;
    @Bind(R.id.search_result_list) LoadMoreListView searchResultList;
    @Bind(R.id.empty_view) TextView emptyView;

    /**
     * Set by the host, and may stay null; the load-more callback checks for that.
     */
    private onResultLoadListener onResultLoadListener;

    private SearchUserListAdapter mUserAdapter;
    private SearchVoteListAdapter mVoteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_search_result, container,false);
        ButterKnife.bind(this,fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Footer dividers are off, so the load-more footer shows no divider line.
        searchResultList.setFooterDividersEnabled(false);
        searchResultList.setEmptyView(emptyView);
        searchResultList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(onResultLoadListener != null){
                    onResultLoadListener.onLoadMore();
                }
            }
        });

        // Both adapters start empty here, so setSearchResult and setKeyWord must not run before
        // onViewCreated or they hit null adapters.
        mVoteAdapter = new SearchVoteListAdapter(getActivity(),new ArrayList<SearchVote>());
        mUserAdapter = new SearchUserListAdapter(getActivity(),new ArrayList<SearchUser>());

        mBvRadioButton.setOnBvRadioCheckListener(new BvRadioButton.onBvRadioCheckListener() {
            @Override
            public void onChecked(boolean isLeft) {
                searchResultList.setAdapter(isLeft ? mVoteAdapter : mUserAdapter);
            }
        });
        // This is called after the listener is installed, so if setCheck notifies the listener,
        // the vote adapter is the one attached.
        mBvRadioButton.setCheck(true);
    }

    /**
     * Both adapters get new data, but only the one on screen is notified; the other is read fresh
     * when setAdapter attaches it on a radio switch.
     */
    public void setSearchResult(List<SearchUser> userList, List<SearchVote> voteList){
        mVoteAdapter.setData(voteList);
        mUserAdapter.setData(userList);

        if(mBvRadioButton.isLeft()){
            mVoteAdapter.notifyDataSetChanged();
        }else {
            mUserAdapter.notifyDataSetChanged();
        }
    }

    public void setKeyWord(String str){
        mUserAdapter.setKeyWord(str);
        mVoteAdapter.setKeyWord(str);
    }

    public void loadFinish(){
        searchResultList.loadComplete();
    }

    @OnItemClick(R.id.search_result_list)
    public void onItemClick(int pos){
        // The left side means the vote adapter is attached, so pos indexes votes; the right side
        // indexes users.
        if(mBvRadioButton.isLeft()){
            SearchVote searchVote = (SearchVote) mVoteAdapter.getItem(pos);
            Intent intent = new Intent(getActivity(), VoteResultActivity.class);
            intent.putExtra("voteID",searchVote.getVoteId());
            startActivity(intent);
        } else {
            SearchUser searchUser = (SearchUser) mUserAdapter.getItem(pos);
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("OTHERID",searchUser.getUserId());
            startActivity(intent);
        }
    }

    public void setOnResultLoadListener(SearchResultFragment.onResultLoadListener onResultLoadListener) {
        this.onResultLoadListener = onResultLoadListener;
    }

    public interface onResultLoadListener{
        void onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to the analytics agent under the class's simple name; onPause
        // sends the matching end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
