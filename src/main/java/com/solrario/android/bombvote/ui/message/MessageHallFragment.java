package com.solrario.android.bombvote.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.NoticeListAdapter;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadMoreListView;

import java.util.List;

/**
 * 消息大厅：聊天、官方公告两个入口（带未读数）和动态列表。宿主必须是 MessageHallActivity
 */
public class MessageHallFragment extends BaseFragment {

    private BackView backView;
    private BGABadgeRelativeLayout chatLayout;
    private BGABadgeRelativeLayout officialLayout;
    private LoadMoreListView noticeList;

    private MessageHallActivity mActivity;
    private NoticeListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MessageHallActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_hall, container, false);
        backView = (BackView) view.findViewById(R.id.back);
        chatLayout = (BGABadgeRelativeLayout) view.findViewById(R.id.hall_chat);
        officialLayout = (BGABadgeRelativeLayout) view.findViewById(R.id.hall_official);
        noticeList = (LoadMoreListView) view.findViewById(R.id.hall_notice_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView.setOnBackClickListener(mActivity::onBackPressed);
        chatLayout.setOnClickListener(v -> mActivity.openChat());
        officialLayout.setOnClickListener(v -> mActivity.openOfficial());
        noticeList.setOnItemClickListener((parent, item, position, id) -> mActivity.openReply(position));
        noticeList.setOnLoadMoreListener(mActivity::loadNotice);
        mActivity.startPresenter();
        mActivity.getNotice();
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeadCount();
    }

    public void initAdapter(List<NoticeItem> list) {
        mAdapter = new NoticeListAdapter(getActivity(), list);
        noticeList.setAdapter(mAdapter);
    }

    public void notifyDataChange() {
        noticeList.loadComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 入口上的未读数：聊天为各会话未读之和，官方公告取提醒计数
     */
    public void setHeadCount() {
        int chatCount = 0;
        YWIMKit imKit = IMCenter.getInstance().getImKit();
        if (imKit != null) {
            for (YWConversation conversation : imKit.getConversationService().getConversationList()) {
                chatCount += conversation.getUnreadCount();
            }
        }
        showCount(chatLayout, chatCount);
        showCount(officialLayout, RemindCounter.getOneCount("official"));
    }

    private void showCount(BGABadgeRelativeLayout layout, int count) {
        if (count > 0) {
            layout.showTextBadge(String.valueOf(count));
        } else {
            layout.hiddenBadge();
        }
    }
}
