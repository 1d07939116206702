/*
 * Official notice screen shown over the message hall: a sticky-header list whose adapter loads its
 * own data. The list's load-more event calls the adapter's loadMore, and a data-set observer ends
 * the loading state whenever the adapter reports a change. The official unread count is cleared
 * once the view is set up.
 */
package com.solrario.android.bombvote.ui.message;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.OfficialNoticeAdapter;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadMoreStickListView;

/**
 * 官方公告：按日期分组，滑到底部时加载更早的公告。宿主必须是 MessageHallActivity
 */
public class OfficialNoticeFragment extends BaseFragment {

    private BackView backView;
    private LoadMoreStickListView noticeList;

    private MessageHallActivity mActivity;
    private OfficialNoticeAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only for the back action; any other host makes this cast throw.
        mActivity = (MessageHallActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_notice, container, false);
        // 盖在大厅之上，空白处的点击不能落到下面
        view.setClickable(true);
        backView = (BackView) view.findViewById(R.id.back);
        noticeList = (LoadMoreStickListView) view.findViewById(R.id.official_notice_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView.setOnBackClickListener(mActivity::onBackPressed);
        mAdapter = new OfficialNoticeAdapter(getActivity());
        noticeList.setAdapter(mAdapter);
        // The adapter fetches older notices itself; the fragment only forwards the
        // scroll-to-bottom event.
        noticeList.setOnLoadMoreListener(mAdapter::loadMore);
        // 数据到达后才允许再次加载
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                noticeList.loadComplete();
            }
        });
        // Cleared when the view is created, so opening this screen counts as reading all official
        // notices, and the hall badge is gone on return.
        RemindCounter.clearOneCount("official");
    }
}
