/*
 * Drives the two lists of a MessageHallActivity. loadNotice pages notices into replyList and
 * refreshes the hall fragment on completion. loadNoticeDetail pages one notice's discussions into
 * noticeDiscussList, pushes the whole list to the detail fragment and refreshes that fragment on
 * completion. Each list keeps its own cursor, minTime for notices and detailMinId for discussions,
 * and moves it to the smallest value seen. toBind must run before start and before either load,
 * since it sets the activity, both lists and both cursors.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.NoticeModel;
import com.solrario.android.bombvote.domain.pojo.NoticeDiscuss;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.message.MessageHallActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NoticePresenter extends BasePresenter implements PresenterRecycle<MessageHallActivity> {

    @Inject
    NoticeModel noticeModel;

    private MessageHallActivity mActivity;
    private List<NoticeItem> replyList;
    public List<NoticeDiscuss> noticeDiscussList;
    /**
     * A value of -1 means no notice has been loaded yet.
     */
    private long minTime;
    private long detailMinId;

    public NoticePresenter() {
        initPresenterComponent().inject(this);
    }

    public void loadNotice() {
        addSubscription(
                noticeModel.getNotice(minTime, -10).compose(applySchedulers())
                        .subscribe(notices -> handleNoticeReplies(notices),
                                error -> onError(error),
                                mActivity.mHallFragment::notifyDataChange));
    }

    final void handleNoticeReplies(List noticeReplies) {
        if (!noticeReplies.isEmpty()) {
            // Only the page's last element is checked. For example, with minTime at 500 and a page
            // ending at updateTime 420, minTime becomes 420, while a page ending at 600 leaves it
            // at 500.
            if (minTime == -1 || minTime > ((NoticeItem) noticeReplies.get(noticeReplies.size() - 1)).getUpdateTime()) {
                minTime = ((NoticeItem) noticeReplies.get(noticeReplies.size() - 1)).getUpdateTime();
            }
            replyList.addAll(noticeReplies);
        }
    }

    public void loadNoticeDetail(long noticeId) {
        addSubscription(
                noticeModel.getNoticeList(noticeId, detailMinId, -10)
                        .compose(applySchedulers())
                        .subscribe(noticeDiscusses -> handleNoticeDetails(noticeDiscusses),
                                error -> onError(error),
                                mActivity.mNoticeDetailFragment::dataChanged));
    }

    final void handleNoticeDetails(List noticeDiscusses) {
        // An empty page marks the detail list as fully loaded and leaves the cursor unchanged.
        if (noticeDiscusses.isEmpty()) {
            mActivity.mNoticeDetailFragment.setLoadEnd();
        } else {
            noticeDiscussList.addAll(noticeDiscusses);
            mActivity.mNoticeDetailFragment.setNoticeDeatilData(noticeDiscussList);
            if (detailMinId == 0 || detailMinId > ((NoticeDiscuss) noticeDiscusses.get(noticeDiscusses.size() - 1)).getSinceId()) {
                detailMinId = ((NoticeDiscuss)noticeDiscusses.get(noticeDiscusses.size() - 1)).getSinceId();
            }
        }
    }

    /**
     * Resets the detail cursor to 0 and starts a fresh list, so the next loadNoticeDetail begins
     * without the earlier discussions.
     */
    public void setDefaultMinId() {
        detailMinId = 0;
        noticeDiscussList = new ArrayList<>();
    }

    @Override
    public void start() {
        // Requires toBind first, since mActivity and replyList are null until then.
        mActivity.mHallFragment.initAdapter(replyList);
    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void toBind(MessageHallActivity activity) {
        mActivity = activity;
        detailMinId = 0;
        minTime = -1;
        replyList = new ArrayList<>();
        noticeDiscussList = new ArrayList<>();
    }

    public List<NoticeItem> getNoticeList() {
        return replyList;
    }
}
