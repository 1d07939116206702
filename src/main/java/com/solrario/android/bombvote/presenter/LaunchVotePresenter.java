/*
 * Submits a new vote through VoteModel for the launch screen bound through toBind. Unlike the
 * other presenters here, it injects its dependencies in start instead of a constructor, so start
 * must run before submitVote. submitVote is synchronous: it returns the model's Vote or throws
 * ApiException with no scheduler or subscription involved, so the caller decides which thread it
 * runs on.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.inject.component.DaggerPresenterComponent;
import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.launchvote.LaunchVoteFragment;
import com.solrario.android.bombvote.util.LogUtil;

import javax.inject.Inject;

public class LaunchVotePresenter extends BasePresenter implements PresenterRecycle<LaunchVoteFragment> {

    LaunchVoteFragment mFragment;

    Vote mVote;

    @Inject
    VoteModel mVoteModel;

    @Override
    public void start() {
        // Each start call builds a new component and injects again, which replaces mVoteModel.
        DaggerPresenterComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public Vote submitVote(Vote vote) throws ApiException {
        // vote must be non-null, because toString is called on it before the model receives it.
        LogUtil.d("submit vote -> " + vote.toString());
        return mVoteModel.submitVote(vote);
    }

    @Override
    public void toBind(LaunchVoteFragment launchVoteFragment) {
        mFragment = launchVoteFragment;
    }
}
