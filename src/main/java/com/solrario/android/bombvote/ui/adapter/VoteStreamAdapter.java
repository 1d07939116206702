/*
 * Feeds a list of votes for one category code; each row shows a VoteView and up to two hot
 * comments. The constructor binds a StreamVotePresenter to this adapter, asks it for the newest
 * votes of the code and registers with EventBus. findVotesSuccess merges each returned batch at
 * the front or the back, then ends the pull on whichever VotePullEnable is available. Vote and
 * like taps from the rows go to the presenter together with the tapped view, and delete and
 * refresh events from the bus remove or replace a vote by id. destroy unregisters from the bus and
 * releases the presenter.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.VotePullEnable;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.event.VoteDeleteEvent;
import com.solrario.android.bombvote.event.VoteRefreshEvent;
import com.solrario.android.bombvote.presenter.StreamVotePresenter;
import com.solrario.android.bombvote.view.CommentView;
import com.solrario.android.bombvote.view.VoteView;
import com.solrario.android.bombvote.view.listener.CommentListener;
import com.solrario.android.bombvote.view.listener.VoteListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:投票流适配器
 */
public class VoteStreamAdapter extends BaseAdapter implements VoteListener, CommentListener {

    Context mContext;
    List<Vote> mListData;
    StreamVotePresenter mPresenter;
    //标记从哪个分类转入，用于上下拉之后的恢复
    String mCode;
    /**
     * Used to end a pull only when the context is not itself a VotePullEnable; in that case it
     * must be set through bindVotePull before the first result arrives.
     */
    VotePullEnable mVotePullEnable;

    public VoteStreamAdapter(Context context, String code) {
        mCode = code;
        mContext = context;
        mPresenter = new StreamVotePresenter();
        mPresenter.toBind(this);
        mListData = new ArrayList<>();
        mPresenter.pullNewVotes(code);
        // Registering lets the onEventMainThread methods receive delete and refresh events on the
        // main thread; destroy undoes it.
        EventBus.getDefault().register(this);
    }

    public void bindVotePull(VotePullEnable votePullEnable) {
        mVotePullEnable = votePullEnable;
    }

    /**
     * This is the live list, but findVotesSuccess can replace mListData with the batch itself, so
     * a reference kept from before that no longer tracks the adapter.
     */
    public List<Vote> getListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_stream_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.voteView.setNormalData(mListData.get(position));
        List<Comment> bombComments = mListData.get(position).getHotDiscuss();

        // The divider is reset to visible on every call, because the row may be recycled from a
        // vote whose hot comments hid it.
        viewHolder.lineBombComment.setVisibility(View.VISIBLE);

        //这里必须在里边指定监听器
        viewHolder.voteView.setVoteListener(this);
        viewHolder.commentView1.setCommentListener(this);
        viewHolder.commentView2.setCommentListener(this);

        // Only exactly 1 or 2 hot comments are shown. A count of 0, or of more than 2, hides both
        // comment views and the divider.
        if (bombComments.size() == 1) {
            viewHolder.commentView1.setVisibility(View.VISIBLE);
            viewHolder.commentView2.setVisibility(View.GONE);
            viewHolder.commentView1.setComment(bombComments.get(0));
        } else if (bombComments.size() == 2) {
            viewHolder.commentView1.setVisibility(View.VISIBLE);
            viewHolder.commentView2.setVisibility(View.VISIBLE);
            viewHolder.commentView1.setComment(bombComments.get(0));
            viewHolder.commentView2.setComment(bombComments.get(1));
        } else {
            //隐藏热门评论
            viewHolder.lineBombComment.setVisibility(View.GONE);
            viewHolder.commentView1.setVisibility(View.GONE);
            viewHolder.commentView2.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    //获取投票列表成功回调
    public void findVotesSuccess(List<Vote> votes) {

        // When the list is empty, the batch itself becomes the list, with no copy. Otherwise a
        // non-empty batch is placed by comparing the sinceId of the first items: if the current
        // first vote's sinceId is larger, the batch is appended, else it goes to the front. For
        // example, a current first of 100 with a batch first of 80 appends, while a batch first of
        // 120 prepends.
        if (mListData == null || mListData.size() == 0) {
            mListData = votes;
        } else {

            if (votes.size() != 0) {
                if (mListData.get(0).getSinceId() > votes.get(0).getSinceId()) {
                    mListData.addAll(votes);
                } else {
                    mListData.addAll(0, votes);
                }
            }

        }

        notifyDataSetChanged();

        // The pull is ended after every result, even an empty batch, and the context is preferred
        // over mVotePullEnable.
        if (mContext instanceof VotePullEnable) {
            ((VotePullEnable) mContext).finishPull();
        } else {
            mVotePullEnable.finishPull();
        }

    }

    @Override
    public void submitVote(VoteView voteView, boolean judge) {
        mPresenter.setTempVoteView(voteView);
        mPresenter.partake(voteView.getVote().getVoteId(), judge);
    }

    @Override
    public void clickZan(CommentView view, long discuId) {
        mPresenter.setTempCommentView(view);
        mPresenter.like(discuId);
    }

    @Override
    public void cancelZan(CommentView view, long discuId) {
        mPresenter.setTempCommentView(view);
        mPresenter.cancelLike(discuId);
    }

    /**
     * Empties the rows at once and then requests the newest votes for the new code; clear does the
     * same for the current code.
     */
    public void resetCode(String code) {
        mCode = code;
        mListData.clear();
        notifyDataSetChanged();
        mPresenter.pullNewVotes(mCode);
    }

    public void clear() {
        mListData.clear();
        notifyDataSetChanged();
        mPresenter.pullNewVotes(mCode);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
    }

    public void pullNewVotes() {
        mPresenter.pullNewVotes(mCode);
    }

    public void pullOldVote() {
        mPresenter.pullOldVotes(mCode);
    }

    public void onEventMainThread(VoteDeleteEvent event) {
        long voteId = event.getId();
        // The loop breaks right after the removal, which keeps the for-each from iterating on the
        // changed list; only the first vote with the id is removed.
        for (Vote vote : mListData) {
            if (vote.getVoteId() == voteId) {
                mListData.remove(vote);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEventMainThread(VoteRefreshEvent event) {
        // Swaps the event's vote object into the position of the first vote with the same id, so
        // the row keeps its place.
        for (int i = 0; i < mListData.size(); i++) {
            if (event.getVote().getVoteId() == mListData.get(i).getVoteId()) {
                mListData.set(i, event.getVote());
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Looks up a row's views once by id; they are reused through the view's tag each time the row
     * is recycled.
     */
    private class ViewHolder {

        VoteView voteView;
        View lineBombComment;
        CommentView commentView1;
        CommentView commentView2;

        ViewHolder(View view) {

            voteView = (VoteView) view.findViewById(R.id.vote_view);
            commentView1 = (CommentView) view.findViewById(R.id.comment_1);
            commentView2 = (CommentView) view.findViewById(R.id.comment_2);
            lineBombComment = view.findViewById(R.id.line_bomb_comment);
        }
    }
}
