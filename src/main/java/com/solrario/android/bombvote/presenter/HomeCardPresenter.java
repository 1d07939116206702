/*
 * Loads the home screen's daily ten and follow-up ten and passes them to the HomeFragment bound
 * through toBind. start fires dailyTen, and afterTen is called separately. Both requests run on
 * the io scheduler, deliver on the main thread and hand their Subscription to addSubscription, and
 * destroy calls stopSubscription. The daily result arrives as a raw JSON string and is parsed into
 * TenVote here, while afterTen already delivers a TenResult.
 */
package com.solrario.android.bombvote.presenter;

import com.google.gson.Gson;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.pojo.TenResult;
import com.solrario.android.bombvote.domain.pojo.TenVote;
import com.solrario.android.bombvote.inject.component.DaggerPresenterComponent;
import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.home.HomeFragment;
import com.solrario.android.bombvote.util.PrintUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeCardPresenter extends BasePresenter implements PresenterRecycle<HomeFragment> {
    @Inject
    StreamModel mStreamModule;

    HomeFragment mFragment;

    public HomeCardPresenter(){
        // Injection runs in the constructor, so mStreamModule is ready when start sends the first
        // request.
        DaggerPresenterComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule())
                .build()
                .inject(this);
    }

    public void dailyTen() {
        Subscription s = mStreamModule.dailyTen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dailyTenSuccess ,this::onError);
        addSubscription(s);
    }

    public void afterTen() {
        Subscription s = mStreamModule.afterTen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::afterTenSuccess, this::onError);
        addSubscription(s);
    }

    final void afterTenSuccess(TenResult result) {
        mFragment.finishAfterTenSuccess(result);
    }

    /**
     * Each call builds a new Gson and maps the string onto TenVote's fields, and the fragment must
     * be bound before this runs on the main thread.
     */
    final void dailyTenSuccess(String str) {
        TenVote vote = new Gson().fromJson(str, TenVote.class);
        mFragment.getTenVoteSuccess(vote);
    }


    @Override
    public void start() {
        dailyTen();
    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    /**
     * Errors from either request are only printed and shown, and the fragment is not told.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        PrintUtils.showError(e.getMessage());
    }

    @Override
    public void toBind(HomeFragment fragment) {
        mFragment = fragment;
    }
}
