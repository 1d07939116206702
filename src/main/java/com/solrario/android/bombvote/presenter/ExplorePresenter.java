/*
 * Holds the ordered channel list for the explore screen and passes reorderings to StreamModel. The
 * constructor injects and then calls start, so mChannels is an empty list until setChannelList
 * replaces it. switchPosition finds both channels by index in that list and hands them to the
 * model. It ignores the result, and the empty onError drops failures.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.explore.ExploreFragment;
import com.solrario.android.bombvote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExplorePresenter extends BasePresenter implements PresenterRecycle<ExploreFragment>{

    @Inject                                 StreamModel         mStreamModel;

                                            ExploreFragment     mFragment;
    List<Channel> mChannels;

    public ExplorePresenter() {
        initPresenterComponent().inject(this);
        start();
    }

    @Override
    public void start() {
        mChannels = new ArrayList<>();
    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void toBind(ExploreFragment exploreFragment) {
        mFragment = exploreFragment;
    }

    public void setChannelList(List<Channel> lists) {
        // Stores the caller's list itself, so later changes by either side are shared.
        mChannels = lists;
    }

    public void switchPosition(int oldPos, int newPos) {
        LogUtil.d("begin to swwitch the position of channels");
        // Both positions must be valid in mChannels, or get throws IndexOutOfBoundsException
        // before any request starts.
        mStreamModel.switchChannelPoistion(mChannels.get(oldPos), mChannels.get(newPos))
                .subscribe(done -> {}, this::onError);
    }
}
