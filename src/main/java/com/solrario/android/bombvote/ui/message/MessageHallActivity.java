/*
 * Hosts the message screens in one container: the hall first, with chat, official notice and
 * notice detail fragments stacked over it on request. The four fragment instances are created once
 * with the activity and reused, and the fragments call the public methods here to open screens and
 * to drive the NoticePresenter that loads notices. An intent extra can open the official notice
 * screen at start, and notification events refresh the hall's header count and list.
 */
package com.solrario.android.bombvote.ui.message;

import android.os.Bundle;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.event.NotificationEvent;
import com.solrario.android.bombvote.presenter.NoticePresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

public class MessageHallActivity extends BaseFragmentActivity {

    //常量
    public static final int OFFICIALTYPE = 666;
    public static final int DETAILTYPE = 888;

    //成员
    private NoticePresenter mPresenter;

    //Fragments
    public final MessageHallFragment mHallFragment = new MessageHallFragment();
    /**
     * Fixed per activity instance, so reopening a screen adds the same fragment object again.
     */
    public final ChatFragment mChatFragment = new ChatFragment();
    public final NoticeDetailFragment mNoticeDetailFragment = new NoticeDetailFragment();
    public final OfficialNoticeFragment mOfficialNoticeFragment = new OfficialNoticeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is not restored, so the held fragment instances are the ones shown.
        super.onCreate(null);
        setContentView(R.layout.activity_container);
        EventBus.getDefault().register(this);
        // The hall is added before the presenter is bound and before fragmentToOpen, so an
        // official screen opened from the intent lands above it.
        addFragment(R.id.container, mHallFragment, "MessageHall", false);
        mPresenter = new NoticePresenter();
        mPresenter.toBind(this);
        fragmentToOpen();
    }

    /**
     * 判断打开的详情
     */
    private void fragmentToOpen() {
        // A missing extra reads as 0 and opens only the hall; 666 opens the official notices, and
        // any other value is ignored.
        int mOpenType = getIntent().getIntExtra("opennoticetype", 0);
        if (mOpenType != 0) {
            switch (mOpenType) {
                case OFFICIALTYPE:
                    openOfficial();
                    break;
            }
        }
    }

    /**
     * 打开聊天
     */
    public void openChat() {
        // Chat, official notice and detail screens are added with an animation and true where the
        // hall used false.
        addFragmentWithAnim(R.id.container, mChatFragment, "Chat", true);
    }

    /**
     * 打开官方公告
     */
    public void openOfficial() {
        addFragmentWithAnim(R.id.container, mOfficialNoticeFragment, "OfficialNotice", true);
    }

    /**
     * 启动Presenter
     */
    public void startPresenter() {
        mPresenter.start();
    }

    /**
     * 获取数据
     */
    public void getNotice() {
        mPresenter.loadNotice();
    }

    /**
     * 打开动态
     *
     * @param position 列表位置
     */
    public void openReply(int position) {
        // The position indexes the presenter's notice list, so it must come from the list built on
        // that data.
        NoticeItem noticeItem = mPresenter.getNoticeList().get(position);
        mNoticeDetailFragment.setNoticeItem(noticeItem);
        addFragmentWithAnim(R.id.container, mNoticeDetailFragment, "Reply", true);
    }

    /**
     * 查询详情
     *
     * @param noticeId noticeId
     */
    public void getNoticeDetail(long noticeId) {
        mPresenter.loadNoticeDetail(noticeId);
    }

    /**
     * 重置最小id
     */
    public void setDefault() {
        // Resets the presenter's minimum id, then refreshes the hall's header count and list.
        mPresenter.setDefaultMinId();
        mHallFragment.setHeadCount();
        mHallFragment.notifyDataChange();
    }

    /**
     * 加载动态
     */
    public void loadNotice() {
        mPresenter.loadNotice();
    }

    /**
     * 获取详情
     */
    public void loadNoticeDetail(long noticeId) {
        mPresenter.loadNoticeDetail(noticeId);
    }

    /**
     * 收到通知后刷新
     */
    public void onEventMainThread(NotificationEvent event) {
        // Each notification refreshes the hall's header count, then redraws its list.
        mHallFragment.setHeadCount();
        mHallFragment.notifyDataChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters first so no notification reaches the presenter after it is destroyed.
        mPresenter.destroy();
    }
}
