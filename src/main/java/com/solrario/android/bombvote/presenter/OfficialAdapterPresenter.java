/*
 * Loads official notices through the injected notice model into a bound adapter, then hands each
 * response to the adapter and redraws it. The adapter must be bound with toBind before start or
 * loadMore, because both success callbacks write to it. destroy stops any pending subscriptions.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.NoticeModel;
import com.solrario.android.bombvote.domain.pojo.OfficialNotice;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.adapter.OfficialNoticeAdapter;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.PrintUtils;

import javax.inject.Inject;

import org.litepal.crud.DataSupport;

public class OfficialAdapterPresenter extends BasePresenter implements PresenterRecycle<OfficialNoticeAdapter>{

    @Inject NoticeModel noticeModel;

    private OfficialNoticeAdapter mAdapter;
    private long sinceTime = 0L;

    public OfficialAdapterPresenter() {
        // Fields marked @Inject, including noticeModel, are filled here through the presenter
        // component, so they are ready before any other method runs.
        this.initPresenterComponent().inject(this);
    }

    @Override
    public void start() {
        // -1 is sent when the local LitePal table holds no OfficialNotice rows; otherwise the
        // current timestamp from DateUtil becomes the since value.
        long since = -1L;
        if (DataSupport.count(OfficialNotice.class) > 0){
            since = DateUtil.getTimestamp();
        }
        addSubscription(noticeModel.getOfficialNotice(since, 10)
                .compose(applySchedulers())
                .subscribe(officialNotices -> {
                    // Each batch is passed whole to setData, and the whole list is then redrawn
                    // with notifyDataSetChanged rather than per-item notifications.
                    mAdapter.setData(officialNotices);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> onError(throwable)));
    }

    public void loadMore() {
        // Uses the sinceTime field as the cursor with the same page size of 10.
        addSubscription(noticeModel.getOfficialNotice(sinceTime, 10)
                .compose(applySchedulers())
                .subscribe(officialNotices -> {
                    mAdapter.setData(officialNotices);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> onError(throwable)));
    }

    @Override
    public void destroy() {
        stopSubscription();
    }


    @Override
    public void onError(Throwable cause) {
        cause.printStackTrace();
        PrintUtils.showError(cause.getMessage());
    }

    @Override
    public void toBind(OfficialNoticeAdapter officialNoticeAdapter) {
        mAdapter = officialNoticeAdapter;
    }
}
