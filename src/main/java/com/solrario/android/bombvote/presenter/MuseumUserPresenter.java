/*
 * Pages through museum users into a MuseumUserListAdapter. toBind stores the adapter and resets
 * the cursor to -1. Each getMuseumUser call requests a page after the cursor, using the adapter's
 * key. The callback then either appends the page and moves the cursor to its last item's sinceId,
 * or tells the adapter loading is finished when the page is empty.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.MuseumModel;
import com.solrario.android.bombvote.domain.pojo.MuseumUser;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.adapter.MuseumUserListAdapter;
import com.solrario.android.bombvote.util.PrintUtils;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class MuseumUserPresenter extends BasePresenter implements PresenterRecycle<MuseumUserListAdapter> {

    @Inject
    MuseumModel museumModel;

    private MuseumUserListAdapter mAdapter;
    /**
     * The paging cursor is -1 after toBind, and afterwards holds the sinceId of the last user
     * received.
     */
    private long mSinceId;

    public MuseumUserPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    public void start() { }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        PrintUtils.showError(error.getMessage());
    }

    @Override
    public void toBind(MuseumUserListAdapter adapter) {
        mAdapter = adapter;
        mSinceId = -1;
    }

    public void getMuseumUser() {
        // Calls made before toBind fail on the null adapter.
        addSubscription(museumModel.museumUser(mSinceId, mAdapter.getKey(), -10)
                .compose(applySchedulers())
                .subscribe(new Action1<List<MuseumUser>>() {
                    @Override
                    public void call(List<MuseumUser> museumUsers) {
                        if (museumUsers.isEmpty()) {
                            mAdapter.loadFinish();
                        } else {
                            mAdapter.setData(museumUsers);
                            // For example, a page whose users have sinceIds 50, 42 and 37 leaves
                            // the cursor at 37, and the next call asks from there. An empty page
                            // leaves the cursor unchanged.
                            mSinceId = museumUsers.get(museumUsers.size() - 1).getSinceId();
                        }
                    }
                }, (error) -> onError(error)));
    }
}
