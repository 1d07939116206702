/*
 * Shows one vote through VoteView and up to three of its hot comments beneath it, and hands user
 * actions to a BVCardListener. A vote tap, or a like or unlike on a comment, becomes a listener
 * call. Each call carries this card and the current vote, and comment calls also carry the
 * comment's position. The listener's results come back through submitVoteSuccess/submitVoteFail
 * and likeSuccess/cancelLikeSuccess, which redraw from mVote. The card also listens on EventBus
 * and re-renders when a VoteRefreshEvent carries its vote id.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.event.VoteRefreshEvent;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.view.listener.BVCardListener;
import com.solrario.android.bombvote.view.listener.CommentListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 一框，下面挂载评论
 */
public class BVCardView extends LinearLayout implements CommentListener {

    @Bind(R.id.vote_view)
    VoteView mVoteView;
    @Bind(R.id.comment_1)
    CommentView mComment1;
    @Bind(R.id.comment_2)
    CommentView mComment2;
    @Bind(R.id.comment_3)
    CommentView mComment3;
    @Bind(R.id.divider1)
    View mDivider1;
    @Bind(R.id.divider2)
    View mDivider2;
    @Bind(R.id.more_comment_tv)
    TextView mMoreCommentTv;

    /**
     * The vote currently shown; refreshData replaces it. The click handler, the comment callbacks
     * and the like results all read it to map positions back to comments.
     */
    private Vote mVote;

    /**
     * Only stores the vote and does not fill the views; refreshData must run for anything to show.
     * It registers with EventBus here, so onAttachedToWindow checks isRegistered before
     * registering again.
     */
    public BVCardView(Context context, Vote vote) {
        super(context);
        setVerticalGravity(VERTICAL);
        mVote = vote;
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // Inflating with this card as the root attaches the layout to the card, and the call
        // returns the card itself. So the click listener below is set on the whole card.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.bv_vote_layout, this);
        ButterKnife.bind(this, layout);

        // Forwards mVote, not the lambda's vote argument, together with the side that was chosen.
        // mListener must already be set.
        mVoteView.setVoteListener((vote,isLeft) -> {
            mListener.submitVote(BVCardView.this, mVote, isLeft);
        });

        // All three rows report like and unlike to this card, which turns the discuss id into a
        // position in the hot list.
        mComment1.setCommentListener(this);
        mComment2.setCommentListener(this);
        mComment3.setCommentListener(this);

        // Logs the vote id to analytics, then opens VoteResultActivity with the current vote as a
        // JSON string under "vote" and "voteoriginposition" 1, which gives the ten-vote header.
        layout.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(),"TEN_DETAILS",String.valueOf(mVote.getVoteId()));
            String extra = new Gson().toJson(mVote);
            Intent intent = new Intent(getContext(), VoteResultActivity.class);
            intent.putExtra("vote", extra);
            intent.putExtra("voteoriginposition",1);
            getContext().startActivity(intent);
        });
    }

    /**
     * 根据数据初始化
     */
    public void refreshData(Vote vote) {
        // Every row and both dividers are hidden first, so a card reused for a vote with fewer
        // comments keeps no stale rows. The switch then shows one row per comment and a divider
        // between each visible pair. For example, two comments show rows 1 and 2 and divider1
        // only. With zero comments, or more than three, no case matches and every row stays
        // hidden.
        this.mVote = vote;
        mVoteView.setTenVote(vote);

        mDivider1.setVisibility(GONE);
        mDivider2.setVisibility(GONE);

        List<Comment> list = vote.getHotDiscuss();
        mComment1.setVisibility(GONE);
        mComment2.setVisibility(GONE);
        mComment3.setVisibility(GONE);
        switch (list.size()) {
            case 1:
                mComment1.setVisibility(VISIBLE);
                mComment2.setVisibility(GONE);
                mComment3.setVisibility(GONE);
                mComment1.setComment(list.get(0),true);
                break;
            case 2:
                mComment1.setVisibility(VISIBLE);
                mComment2.setVisibility(VISIBLE);
                mComment3.setVisibility(GONE);

                mComment1.setComment(list.get(0),true);
                mComment2.setComment(list.get(1),true);
                mDivider1.setVisibility(VISIBLE);
                break;
            case 3:
                mComment1.setVisibility(VISIBLE);
                mComment2.setVisibility(VISIBLE);
                mComment3.setVisibility(VISIBLE);
                mDivider1.setVisibility(VISIBLE);
                mDivider2.setVisibility(VISIBLE);

                mComment1.setComment(list.get(0),true);
                mComment2.setComment(list.get(1),true);
                mComment3.setComment(list.get(2),true);
                break;
        }
    }

    /**
     * Registers again when the card is re-attached, because onDetachedFromWindow unregisters it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures children with the parent's height size but in UNSPECIFIED mode, so the card
        // takes its content height instead of being limited by the parent; a shorter card is
        // measured again to the parent's height, as BVCardLayout's last-card hand-off needs.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),MeasureSpec.UNSPECIFIED));
        if (getMeasuredHeight() < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Receives vote and like requests and is set through setCardListener. The callbacks use it
     * without a null check, so it must be set before any tap.
     */
    private BVCardListener mListener;

    public void setCardListener(BVCardListener listener) {
        this.mListener = listener;
    }


    @Override
    public void clickZan(CommentView comment, long discussId) {
        // Finds the comment's position by discuss id. If nothing matches, index stays 0 and the
        // request goes out for the first comment. If ids repeat, the last match wins.
        int index = 0;
        for (int i=0;i<mVote.getHotDiscuss().size();i++) {
            Comment c = mVote.getHotDiscuss().get(i);
            if (c.getDiscussId() == discussId) {
                index = i;
            }
        }
        mListener.clickZan(this,mVote,index);
    }

    @Override
    public void cancelZan(CommentView comment, long discussId) {
        // Uses the same id-to-position lookup as clickZan, with the same fallback to 0.
        int index = 0;
        for (int i=0;i<mVote.getHotDiscuss().size();i++) {
            Comment c = mVote.getHotDiscuss().get(i);
            if (c.getDiscussId() == discussId) {
                index = i;
            }
        }
        mListener.cancelZan(this,mVote,index);
    }

    /**
     * Re-reads the comment at index from mVote and redraws only that row. Index 0 maps to row 1,
     * index 1 to row 2, and any other value to row 3.
     */
    public void cancelLikeSuccess(int index) {
        if (index == 0) {
            mComment1.setComment(mVote.getHotDiscuss().get(index),true);
        } else if (index == 1) {
            mComment2.setComment(mVote.getHotDiscuss().get(index),true);
        } else {
            mComment3.setComment(mVote.getHotDiscuss().get(index),true);
        }
    }

    /**
     * Uses the same index-to-row mapping as cancelLikeSuccess.
     */
    public void likeSuccess(int index) {
        if (index == 0) {
            mComment1.setComment(mVote.getHotDiscuss().get(index),true);
        } else if (index == 1) {
            mComment2.setComment(mVote.getHotDiscuss().get(index),true);
        } else {
            mComment3.setComment(mVote.getHotDiscuss().get(index),true);
        }
    }

    public void submitVoteSuccess(VoteResult result) {
        mVoteView.submitSuccess(result);
    }

    public void submitVoteFail () {
        mVoteView.submitFail();
    }

    /**
     * The event handler for VoteRefreshEvent. Only an event for the vote id this card shows
     * re-renders it, and mVote is replaced with the event's vote.
     */
    public void onEventMainThread (VoteRefreshEvent event) {
        Vote vote = event.getVote();
        if (mVote.getVoteId() == vote.getVoteId()) {
            refreshData(vote);
        }
    }
}
