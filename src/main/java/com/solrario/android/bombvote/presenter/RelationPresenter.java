/*
 * Keeps the signed-in user's follow and fans lists for a relation list screen and pages them
 * through the injected relation model. start fetches both lists together, and pullMore prepends
 * newer entries fetched from a list's max cursor. loadMore appends older entries fetched from its
 * min cursor with a negative count. toBind resets the lists and cursors they share, and it must
 * run before any fetch because every callback uses the bound activity.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.model.RelationModel;
import com.solrario.android.bombvote.domain.pojo.RelationUser;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.relations.RelationListActivity;
import com.solrario.android.bombvote.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Holds a follow list (isLeft true, type 1) and a fans list (isLeft false, type 2), each with the
 * highest and lowest sinceId seen so far as paging cursors.
 */
public class RelationPresenter extends BasePresenter implements PresenterRecycle<RelationListActivity> {

    @Inject RelationModel relationModel;
    @Inject Account mAccount;

    private RelationListActivity mActivity;

    private List<RelationUser> mFansList;
    private List<RelationUser> mFollowList;

    public List<RelationUser> getFansList() {
        return mFansList;
    }

    public List<RelationUser> getFollowList() {
        return mFollowList;
    }


    private long fanMinId;
    private long fanMaxId;
    private long followMinId;
    private long followMaxId;

    public RelationPresenter() {
        this.initPresenterComponent().inject(this);
    }

    @Override
    public void start() {
        // zip waits for one emission from each request and combines them, so loadFinish fires only
        // after both lists have been merged. An error in either request goes to onError instead.
        addSubscription(Observable.zip(
                relationModel.getFansFollow(mAccount.getUserId(), followMaxId, 1, 10),
                relationModel.getFansFollow(mAccount.getUserId(), fanMaxId, 2, 10),
                (users, users2) -> {
                    addUser(true, users);
                    addUser(false, users2);
                    // The combined value carries nothing; the lists are updated as a side effect.
                    return null;
                })
                .compose(applySchedulers())
                .subscribe(o -> mActivity.loadFinish(), throwable -> onError(throwable)));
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

    public void pullMore(boolean isLeft) {
        addSubscription(relationModel.getFansFollow(mAccount.getUserId(),
                                                    isLeft ? followMaxId : fanMaxId,
                                                    isLeft ? 1 : 2, 10)
                .compose(applySchedulers())
                .subscribe(users -> addUser(isLeft, users),
                        throwable -> onError(throwable),
                        mActivity::pullFinish));
    }

    public void loadMore(boolean isLeft) {
        addSubscription(relationModel.getFansFollow(mAccount.getUserId(),
                                                    isLeft ? followMinId : fanMinId,
                                                    isLeft ? 1 : 2, -10)
                .compose(applySchedulers())
                .subscribe(users -> {
                    // An empty page marks the end of the list. Otherwise the page is appended and
                    // the activity is given the updated list.
                    if (users.isEmpty()) {
                        mActivity.setEnd(true);
                    } else {
                        appendUser(isLeft, users);
                    }
                }, throwable -> onError(throwable),
                mActivity::loadFinish));

    }

    public void changeList(boolean isLeft) {
        // Switching lists clears the end flag so the list now shown can page again.
        mActivity.setData(isLeft ? mFollowList : mFansList);
        mActivity.setEnd(false);
    }

    private void addUser(boolean isLeft, List<RelationUser> users) {
        if (isLeft) {
            // Inserting at index 0 keeps the newest entries first; unlike appendUser, this does
            // not call setData.
            mFollowList.addAll(0, users);
            setFollowId(users);
        } else {
            mFansList.addAll(0, users);
            setFanId(users);
        }
    }

    private void appendUser(boolean isLeft, List<RelationUser> users) {
        if (isLeft) {
            mFollowList.addAll(users);
            setFollowId(users);
        } else {
            mFansList.addAll(users);
            setFanId(users);
        }

        mActivity.setData(isLeft ? mFollowList : mFansList);
    }

    private void setFanId(List<RelationUser> users) {
        if (users.size() > 0) {
            // The first element is taken as the highest sinceId and the last as the lowest. For
            // example, with both cursors at -1, a page with sinceIds 50, 40, 30 sets max 50 and
            // min 30. A later page of 25, 20 leaves max at 50 and lowers min to 20.
            if (fanMaxId < users.get(0).getSinceId()) {
                fanMaxId = users.get(0).getSinceId();
            }
            // -1 means no min has been recorded yet, so the first non-empty page always sets it;
            // without this check, -1 would stay below every non-negative id.
            if (fanMinId > users.get(users.size() - 1).getSinceId() || fanMinId == -1) {
                fanMinId = users.get(users.size() - 1).getSinceId();
            }
        }
    }

    private void setFollowId(List<RelationUser> users) {
        if (users.size() > 0) {
            if (followMaxId < users.get(0).getSinceId()) {
                followMaxId = users.get(0).getSinceId();
            }
            if (followMinId > users.get(users.size() - 1).getSinceId() || followMinId == -1) {
                followMinId = users.get(users.size() - 1).getSinceId();
            }
        }
    }

    @Override
    public void toBind(RelationListActivity relationListActivity) {
        this.mActivity = relationListActivity;
        // Rebinding discards both lists and resets all four cursors to -1, so the next start
        // fetches from scratch.
        mFansList = new ArrayList<>();
        mFollowList = new ArrayList<>();
        fanMinId = -1;
        fanMaxId = -1;
        followMinId = -1;
        followMaxId = -1;
    }


}
