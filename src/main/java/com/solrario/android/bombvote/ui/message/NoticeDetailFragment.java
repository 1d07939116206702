/*
 * Shows one notice: its vote text at the top and a paged list of discussion replies under it. The
 * host MessageHallActivity loads the data. The fragment asks it for the first page when its view
 * is created and for more pages when the list scrolls to the end. Results come back through
 * setNoticeDeatilData, dataChanged and setLoadEnd. Tapping a reply opens the vote result screen
 * for that discussion.
 */
package com.solrario.android.bombvote.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.ParamsConstant;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.pojo.NoticeDiscuss;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.NoticeDiscussListAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailFragment extends BaseFragment {

    @Bind(R.id.reply_list)
    LoadMoreListView replyList;
    @Bind(R.id.vote_content)
    TextView voteContent;
    @Bind(R.id.back)
    BackView backView;
    @Bind(R.id.loading_view)
    ProgressBar loadingView;

    NoticeItem mNoticeItem;

    private NoticeDiscussListAdapter mAdapter;

    /**
     * Cast in onCreate, so the fragment can only be hosted by a MessageHallActivity; any other
     * host throws ClassCastException here.
     */
    private MessageHallActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MessageHallActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply, container, false);
        // A clickable root consumes touch events instead of letting them reach views underneath
        // this fragment.
        view.setClickable(true);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Must be called before the view is created: onViewCreated and the load-more listener read
     * mNoticeItem without a null check.
     */
    public void setNoticeItem(NoticeItem item){
        mNoticeItem = item;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backView.setOnBackClickListener(mActivity::onBackPressed);

        // The spinner acts as the empty view, so it shows while the adapter is still empty;
        // setNoticeDeatilData detaches it once data arrives.
        replyList.setEmptyView(loadingView);
        replyList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                mActivity.loadNoticeDetail(mNoticeItem.getNoticeId());
            }
        });

        voteContent.setText(mNoticeItem.getVoteContent());
        mAdapter = new NoticeDiscussListAdapter(getActivity() , new ArrayList<>());

        replyList.setAdapter(mAdapter);

        // The adapter starts with an empty list, so nothing but the spinner shows until
        // setNoticeDeatilData runs.
        mActivity.getNoticeDetail(mNoticeItem.getNoticeId());

        // The counter key is "notice" followed by the id, e.g. notice id 42 gives "notice42".
        RemindCounter.clearOneCount("notice" + mNoticeItem.getNoticeId()); // 清空提醒计数
    }

    @OnItemClick(R.id.reply_list)
    public void itemClick(int position) {
        Intent intent = new Intent(getActivity() , VoteResultActivity.class);
        intent.putExtra("voteID" , mNoticeItem.getVoteId());
        intent.putExtra("isPullNew", false);
        // The position indexes the adapter's current data, whose items must be NoticeDiscuss or
        // the cast fails.
        intent.putExtra("discussId", ((NoticeDiscuss) mAdapter.getItem(position)).getDiscussId());
        startActivity(intent);
    }

    public void setLoadEnd() {
        // Tells the list there is no more data, using ParamsConstant.NODATA as the end state.
        replyList.setEnd(ParamsConstant.NODATA);
    }

    /**
     * Ends the list's loading state first, then redraws rows from the data the adapter already
     * holds.
     */
    public void dataChanged() {
        replyList.loadComplete();
        mAdapter.notifyDataSetChanged();
    }

    public void setNoticeDeatilData(List<NoticeDiscuss> noticeDiscusses) {
        // Removing the empty view means an empty result shows a blank list rather than a spinner
        // that never stops.
        replyList.setEmptyView(null);
        loadingView.setVisibility(View.GONE);
        mAdapter.setData(noticeDiscusses);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the host activity reset its state once this detail screen is gone.
        mActivity.setDefault();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so the data callbacks above must not run once the
        // view is destroyed.
        ButterKnife.unbind(this);
    }
}
