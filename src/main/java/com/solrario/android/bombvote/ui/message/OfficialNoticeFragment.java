package com.solrario.android.bombvote.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.OfficialNoticeAdapter;
import com.solrario.android.bombvote.view.BackView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 官方公告：按日期分组，滑到底部时加载更早的公告。宿主必须是 MessageHallActivity
 */
public class OfficialNoticeFragment extends BaseFragment {

    private BackView backView;
    private StickyListHeadersListView noticeList;

    private MessageHallActivity mActivity;
    private OfficialNoticeAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MessageHallActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_notice, container, false);
        // 盖在大厅之上，空白处的点击不能落到下面
        view.setClickable(true);
        backView = (BackView) view.findViewById(R.id.back);
        noticeList = (StickyListHeadersListView) view.findViewById(R.id.official_notice_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView.setOnBackClickListener(mActivity::onBackPressed);
        mAdapter = new OfficialNoticeAdapter(getActivity());
        noticeList.setAdapter(mAdapter);
        noticeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && list.getLastVisiblePosition() == list.getCount() - 1) {
                    mAdapter.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        RemindCounter.clearOneCount("official");
        mActivity.mHallFragment.setHeadCount();
    }
}
