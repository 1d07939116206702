/*
 * Shows the user's chat conversations in a swipe-menu list inside MessageHallActivity. onCreate
 * takes the host activity and account and registers for EventBus events; onCreateView binds views;
 * onViewCreated then binds the presenter and wires the adapter, clicks, swipe menu and first load.
 * The adapter and click handlers all read the one mConversationList given through
 * setConversationList, so it must be set before the view is created, and onLoadFinish refreshes
 * the list after the presenter's results. Tapping a row marks it read and opens the IM chat
 * screen; swiping offers delete.
 */
package com.solrario.android.bombvote.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.Conversation;
import com.solrario.android.bombvote.event.RefreshMessageEvent;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.presenter.ChatPresenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.ConversationListAdapter;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatFragment extends BaseFragment {

    @Bind(R.id.conversation_list)
    SwipeMenuListView conversationList;
    @Bind(R.id.backView)
    BackView backView;

    //成员
    private MessageHallActivity mActivity;
    private ChatPresenter mPresenter;
    private ConversationListAdapter mAdapter;
    private Account mAccount;

    //数据
    private List<Conversation> mConversationList;

    /**
     * Stores the reference as given; the adapter and the click handlers index into this same list.
     */
    public void setConversationList(List<Conversation> mConversationList) {
        this.mConversationList = mConversationList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is any activity other than MessageHallActivity.
        mActivity = (MessageHallActivity) getActivity();
        mAccount = BVApplication.getAppComponent().getAccount();
        // Registered in onCreate and unregistered in onDestroy, so refresh events arrive even
        // while the view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding happens here so the views exist before init runs in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here rather than in onCreate, so onDestroy relies on the view
        // having been created.
        init();
    }

    private void init() {
        //关联方法
        mPresenter = new ChatPresenter();
        mPresenter.toBind(this);

        //设置返回键
        backView.setOnBackClickListener(mActivity::onBackPressed);

        //初始化适配器
        mAdapter = new ConversationListAdapter(getActivity(), mConversationList);
        conversationList.setAdapter(mAdapter);

        //点击事件
        conversationList.setOnItemClickListener((parent, view, position, id) -> {
            // The IM kit can be null; then a tap does nothing.
            YWIMKit mIMkit = IMCenter.getInstance().getImKit();
            String target = String.valueOf(mConversationList.get(position).getSendUserId());
            if (mIMkit != null) {
                Intent intent = mIMkit.getChattingActivityIntent(target);
                // The conversation is marked read in the IM service and through the presenter, and
                // the list is redrawn before the chat screen opens.
                mIMkit.getConversationService().markReaded(mIMkit.getConversationService().getConversationByUserId(target));
                mPresenter.markAsRead(mConversationList.get(position));
                mAdapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });

        //设置划差菜单
        conversationList.setMenuCreator(menu -> {
            // Every row gets one delete item, so index 0 in the menu click handler below always
            // means delete.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#E62112")));
            deleteItem.setWidth(DisplayUtil.dp2px(getActivity(), 80.0F));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        });

        //获取消息
        if (mAccount.isImOn()) {
            // Conversations load only while the account's IM is on; otherwise a notice is shown
            // and the list stays as given.
            mPresenter.getConversations();
        } else {
            PrintUtils.showSuggest("聊天系统罢工了!!!");
        }

        //侧滑菜单点击：删除会话
        conversationList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletion is left to the presenter; the list updates later through onLoadFinish.
                if (index == 0) {
                    mPresenter.deleteConversation(mConversationList.get(position));
                }
                return false;
            }
        });
    }

    /**
     * Redraws rows from mConversationList, which the adapter shares.
     */
    public void onLoadFinish() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void onEventMainThread(RefreshMessageEvent event) {
        // A refresh event reloads only when IM is on.
        if (mAccount.isImOn()) {
            mPresenter.getConversations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so no refresh event can reach the destroyed presenter.
        mPresenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return, for example after leaving a chat opened from this list.
        mAdapter.notifyDataSetChanged();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
