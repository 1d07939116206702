/*
 * Runs a card adapter's vote, like and cancel-like requests off the main thread and reports each
 * outcome to the adapter bound through toBind. Each request method subscribes to a model
 * observable on the io scheduler, observes on the Android main thread and hands the Subscription
 * to addSubscription, while destroy calls stopSubscription. Success handlers forward the result to
 * the matching adapter callback, so toBind must have run before any response arrives. Only a
 * failed vote is also reported to the adapter, while like and cancel-like failures go to onError,
 * which prints the trace and shows the message.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.domain.pojo.ZanResult;
import com.solrario.android.bombvote.inject.component.DaggerPresenterComponent;
import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.adapter.HomeCardAdapter;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.bombvote.util.PrintUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeCardAdapterPresenter extends BasePresenter
        implements PresenterRecycle<HomeCardAdapter> {

    @Inject
    VoteModel mVoteModel;

    @Inject
    DiscussModel mDiscussModel;

    private HomeCardAdapter mAdapter;

    public HomeCardAdapterPresenter() {
        // Injection runs in the constructor, so mVoteModel and mDiscussModel are set before any
        // request method can be called.
        DaggerPresenterComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PrintUtils.showError(e.getMessage());
    }

    /**
     * A vote failure goes to partakeFail instead of onError so the adapter also learns of it
     * through submitVoteFail.
     */
    public void partake(long voteId, boolean left) {
        // the left option is sent as -1, the right one as 1
        Subscription s = mVoteModel.partake(voteId, left?-1:1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::partakeSuccess, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        partakeFail(throwable);
                    }
                });
        addSubscription(s);
    }

    public void like(long discussId) {
        Subscription s = mDiscussModel.like(discussId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::likeSuccess, this::onError);
        addSubscription(s);
    }

    public void cancelLike(long discussId){
        Subscription s = mDiscussModel.cancelLike(discussId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::cancelLikeSuccess, this::onError);
        addSubscription(s);
    }

    /**
     * Runs on the main thread because of observeOn, and mAdapter must already be non-null by then.
     */
    final void cancelLikeSuccess(ZanResult result) {
        mAdapter.cancelSuccess(result);
    }


    final void likeSuccess(ZanResult result) {
        mAdapter.likeSuccess(result);
    }

    final void partakeSuccess(VoteResult voteResult) {
        LogUtil.d("voteResult" + voteResult);
        mAdapter.submitVoteSuccess(voteResult);
    }

    /**
     * Reports the error the same way onError does, then calls submitVoteFail so the adapter can
     * react to the rejected vote.
     */
    private void partakeFail(Throwable throwable) {
        throwable.printStackTrace();
        PrintUtils.showError(throwable.getMessage());
        mAdapter.submitVoteFail();
    }

    @Override
    public void toBind(HomeCardAdapter adapter) {
        mAdapter = adapter;
    }
}
