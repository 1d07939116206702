package com.solrario.android.bombvote.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.NoticeListAdapter;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadMoreListView;

import java.util.List;

/**
 * 消息大厅：聊天、官方公告两个入口和动态列表
 */
public class MessageHallFragment extends BaseFragment {

    private MessageHallActivity mActivity;
    private LoadMoreListView mNoticeList;
    private NoticeListAdapter mAdapter;
    private TextView mHeadCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (MessageHallActivity) getActivity();
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        BackView backView = new BackView(mActivity);
        backView.setTitle("消息");
        root.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mNoticeList = new LoadMoreListView(mActivity);
        mNoticeList.addHeaderView(headRow("聊天", v -> mActivity.openChat()));
        mNoticeList.addHeaderView(headRow("官方公告", v -> mActivity.openOfficial()));
        mHeadCount = headRow("", null);
        mNoticeList.addHeaderView(mHeadCount, null, false);
        mNoticeList.setOnItemClickListener((parent, view, position, id) -> {
            int index = position - mNoticeList.getHeaderViewsCount();
            if (index >= 0 && index < mAdapter.getCount()) {
                mActivity.openReply(index);
            }
        });
        mNoticeList.setOnLoadMoreListener(() -> mActivity.loadNotice());
        root.addView(mNoticeList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.startPresenter();
        setHeadCount();
        mActivity.getNotice();
    }

    public void initAdapter(List<NoticeItem> notices) {
        mAdapter = new NoticeListAdapter(mActivity, notices);
        mNoticeList.setAdapter(mAdapter);
    }

    public void notifyDataChange() {
        mNoticeList.loadComplete();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 动态的未读数
     */
    public void setHeadCount() {
        if (mHeadCount != null) {
            mHeadCount.setText("动态 (" + RemindCounter.getMessageCount() + ")");
        }
    }

    private TextView headRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(mActivity);
        int padding = DisplayUtil.dp2px(mActivity, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }
}
