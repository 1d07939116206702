/*
 * Backs a sticky-header comment list for one vote, with hot comments at the front and the other
 * comments after them. The constructor creates a CommentPresenter for the vote id, binds itself to
 * it and starts it. findHotSuccess receives hot comments and then asks the presenter for new or
 * middle comments, and findSuccess receives those batches. mHotCountTag marks where the hot
 * comments end; inserts, deletes and header choices all read it. Like and unlike taps from each
 * CommentView go to the presenter together with that view.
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
import com.solrario.android.bombvote.presenter.CommentPresenter;
import com.solrario.android.bombvote.view.CommentView;
import com.solrario.android.bombvote.view.listener.CommentListener;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Description:投票结果Adapter
 */
public class VoteResultAdapter extends BaseAdapter implements StickyListHeadersAdapter, CommentListener {

    private Context mContext;

    private List<Comment> mComments;
    private LayoutInflater mInflater;
    private CommentPresenter mPresenter;

    /**
     * Decides what findHotSuccess requests next: pullNew when true, otherwise pullMiddle with
     * disccussId.
     */
    private boolean isPullNew = true; //上拉or下拉
    private long disccussId;
    /**
     * Number of hot comments at the front of mComments; indexes below it are hot, the rest are
     * normal.
     */
    private int mHotCountTag = 0;

    public VoteResultAdapter(Context context, long voteId) {

        mContext = context;
        mInflater = LayoutInflater.from(context);

        mPresenter = new CommentPresenter(voteId);
        mPresenter.toBind(this);

        mComments = new ArrayList<>();

        mPresenter.start();
    }

    public List<Comment> getComments() {
        return mComments;
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A CommentView is built only when nothing is recycled. Either way the current comment
            // is then set as the tag and refreshed, so a reused view shows this position's
            // comment.
            convertView = new CommentView(mContext, mComments.get(position));
        }

        //传入tag
        ((CommentView) convertView).setTag(mComments.get(position));
        ((CommentView) convertView).refreshComment(mComments.get(position));
        ((CommentView) convertView).setCommentListener(this);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        // A header is inflated fresh on each call, ignoring convertView; rows before mHotCountTag
        // get the hot-comment header and the rest get the normal one.
        if (position < mHotCountTag) {
            view = mInflater.inflate(R.layout.bomb_comment_head_layout, parent, false);
        } else {
            view = mInflater.inflate(R.layout.normal_comment_head_layout, parent, false);
        }
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // There are only two header ids, 0 for hot rows and mHotCountTag for the rest. With 3 hot
        // comments, positions 0 to 2 give 0 and later positions give 3. With no hot comments every
        // position gives 0, so all rows share one group.
        return position < mHotCountTag ? 0 : mHotCountTag;
    }

    /********************网络请求********************/

    /**
     * 获取最新和最旧评论成功回调
     *
     * @param discussList
     */
    public void findSuccess(List<Comment> discussList) {

        // An empty batch leaves the list alone but still ends the pull below. A batch is appended
        // only when normal comments already exist and the last one's discussId is larger than the
        // batch's first. For example, with a last id of 50, a batch starting at 40 is appended,
        // while one starting at 60 is inserted at mHotCountTag.
        if (discussList.size() != 0) {
            /*早于最后一条的评论追加到末尾，其余(最新的)插入到热门评论之后*/
            if (mComments.size() > mHotCountTag && mComments.get(mComments.size() - 1).getDiscussId() > discussList.get(0).getDiscussId()) {
                mComments.addAll(discussList);
            } else {
                mComments.addAll(mHotCountTag, discussList);
            }

            notifyDataSetChanged();
        }
        //通知具体的 Activity 结束刷新
        if (mContext instanceof VotePullEnable) {
            ((VotePullEnable) mContext).finishPull();
        }

    }

    /**
     * 获取最热评论成功回调
     *
     * @param mChosenDiscuss
     */
    public void findHotSuccess(List<Comment> mChosenDiscuss) {
        //  初始化最中间数 然后以回调的方式回来
        if (isPullNew) {
            // The follow-up pull is requested before the null and empty checks, so it runs even
            // when there are no hot comments.
            mPresenter.pullNew();
        } else {
            mPresenter.pullMiddle(disccussId);
        }

        if (mChosenDiscuss == null) {
            return;
        }
        if (mChosenDiscuss.size() == 0) {
            return;
        }
        // Hot comments go in at index 0, and mHotCountTag becomes their count, which moves the
        // hot/normal boundary used by headers and inserts.
        mComments.addAll(0, mChosenDiscuss);
        mHotCountTag = mChosenDiscuss.size();
        notifyDataSetChanged();
    }

    public int getHotCountTag() {
        return mHotCountTag;
    }

    public void setPullNew(boolean pullNew) {
        isPullNew = pullNew;
    }


    public void setDisccussId(long disccussId) {
        this.disccussId = disccussId;
    }

    @Override
    public void clickZan(CommentView view, long discuId) {
        // clickZan and cancelZan differ only in the presenter call; each first hands the tapped
        // view to the presenter.
        mPresenter.setTempCommentView(view);
        mPresenter.like(discuId);
    }

    @Override
    public void cancelZan(CommentView view, long discuId) {
        mPresenter.setTempCommentView(view);
        mPresenter.cancelLike(discuId);
    }

    /**
     * 上拉 获取上一次的评论列表
     */
    public void pullOld() {
        mPresenter.pullOld();
    }

    /**
     * 下拉 获取最新的评论列表
     */
    public void pullNew() {
        mPresenter.pullNew();
    }

    /**
     * 添加评论
     *
     * @param discuss
     */
    public void addComment(Comment discuss) {
        //插入到热门评论之后
        mComments.add(mHotCountTag, discuss);
        notifyDataSetChanged();
    }


    public void deleteComment(Comment discuss) {
        // The index is read before removal. If the comment is absent, remove returns false and the
        // && stops before the index test, so the hot count is not touched. A removed hot comment
        // lowers the count by one.
        int index = mComments.indexOf(discuss);
        if (mComments.remove(discuss) && index < mHotCountTag) {
            mHotCountTag--;
        }
        notifyDataSetChanged();
    }

}
