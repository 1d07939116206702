/*
 * Feeds vote cards to a card container and handles the actions a card reports: voting for a side,
 * and liking or unliking a hot comment. Each action stores the card view, the vote and, for likes,
 * the comment index in fields, then starts a request through the presenter bound in the
 * constructor. The success and fail methods later act on those stored fields, so they apply to
 * whichever action was started last.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.view.View;

import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.domain.pojo.ZanResult;
import com.solrario.android.bombvote.presenter.HomeCardAdapterPresenter;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.bombvote.view.BVCardView;
import com.solrario.android.bombvote.view.listener.BVCardListener;

import java.util.List;

public class HomeCardAdapter implements CardAdapter, BVCardListener {
    Context mContext;
    HomeCardAdapterPresenter mPresenter;
    private List<Vote> mVotes;
    private boolean mIsLeft;
    private Vote mVote;
    private BVCardView mCurrentView;
    private int mTempPosition = 0;

    public HomeCardAdapter(Context context, List<Vote> votes) {
        mContext = context;
        mVotes = votes;
        mPresenter = new HomeCardAdapterPresenter();
        mPresenter.toBind(this);
    }

    @Override
    public int getSize() {
        return mVotes.size();
    }

    @Override
    public void loadData(BVCardView v, int position, int resId) {
        // The item index is the position offset by resId; for example, position 3 with resId 1
        // loads the vote at index 4.
        Vote vote = mVotes.get(position + resId);
        v.refreshData(vote);
    }

    @Override
    public View createView() {
        // Cards start with an empty Vote and only get real data through loadData.
        BVCardView v = new BVCardView(mContext, new Vote());
        v.setCardListener(this);
        return v;
    }

    @Override
    public void submitVote(BVCardView view, Vote vote, boolean isLeft) {
        LogUtil.d("isLeft:" + isLeft);
        mCurrentView = view;
        mVote = vote;
        mIsLeft = isLeft;
        mPresenter.partake(mVote.getVoteId(), isLeft);
    }

    @Override
    public void clickZan(BVCardView view, Vote vote, int position) {
        mCurrentView = view;
        mVote = vote;
        mTempPosition = position;
        mPresenter.like(((Comment) vote.getHotDiscuss().get(position)).getDiscussId());
    }

    @Override
    public void cancelZan(BVCardView view, Vote vote, int position) {
        mCurrentView = view;
        mVote = vote;
        mTempPosition = position;
        mPresenter.cancelLike(((Comment) vote.getHotDiscuss().get(position)).getDiscussId());
    }


    public void submitVoteSuccess(VoteResult voteResult) {
        // Judge is -1 when the left side was chosen and 1 when the right side was chosen.
        mVote.setJudge(mIsLeft ? -1 : 1);
        mCurrentView.submitVoteSuccess(voteResult);
    }

    public void submitVoteFail() {
        mCurrentView.submitVoteFail();
    }


    /**
     * Marks the stored comment as not liked and takes the like count from the result instead of
     * decrementing it locally, then tells the card to refresh that comment.
     */
    public void cancelSuccess(ZanResult zanResult) {
        ((Comment) mVote.getHotDiscuss().get(mTempPosition)).setIsLike(false);
        ((Comment) mVote.getHotDiscuss().get(mTempPosition)).setLikesNum(zanResult.getLikeNum());
        mCurrentView.cancelLikeSuccess(mTempPosition);
    }

    public void likeSuccess(ZanResult zanResult) {
        ((Comment) mVote.getHotDiscuss().get(mTempPosition)).setIsLike(true);
        ((Comment) mVote.getHotDiscuss().get(mTempPosition)).setLikesNum(zanResult.getLikeNum());
        mCurrentView.likeSuccess(mTempPosition);
    }
}
