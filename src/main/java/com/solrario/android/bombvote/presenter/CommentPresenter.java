/*
 * Drives the comment list of one vote: it loads hot comments on start, pages newer or older
 * comments relative to what the bound adapter already holds, jumps to a chosen comment, and
 * toggles likes. Load results flow from DiscussModel observables into the VoteResultAdapter, and
 * like results go into the CommentView set beforehand. toBind must supply the adapter before start
 * or any pull, because the id calculations and success handlers read mAdapter. One flag,
 * mCanRequest, allows a single like or unlike in flight at a time, and a success or error handler
 * clears the block.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.ZanResult;
import com.solrario.android.bombvote.event.DiscussLocateEvent;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.adapter.VoteResultAdapter;
import com.solrario.android.bombvote.view.CommentView;
import com.solrario.android.bombvote.view.VoteView;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter implements PresenterRecycle<VoteResultAdapter> {
    private VoteResultAdapter mAdapter;
    private CommentView mTempCommentView;
    private VoteView mTempVoteView;
    /**
     * True when no like or unlike is pending. judgeCanRequest clears it, and likeSuccess,
     * cancelLikeSuccess and onError set it again.
     */
    private boolean mCanRequest = true;

    /**
     * Vote whose comments are fetched. It is fixed at construction and used by start, pullComment
     * and pullMiddle.
     */
    private long voteId;
    @Inject DiscussModel mDiscussModel;

    public CommentPresenter(long voteId) {
        this.voteId = voteId;
        // Fills mDiscussModel and the base-class members, so the request methods must not run
        // before this.
        initPresenterComponent().inject(this);
    }

    public void setTempVoteView(VoteView tempVoteView) {
        mTempVoteView = tempVoteView;
    }

    public void setTempCommentView(CommentView temCommentView) {
        // While a like or unlike is pending the target view is kept, so the response updates the
        // comment that was tapped and not a view set later.
        if (mCanRequest) this.mTempCommentView = temCommentView;
    }

    public void getHotComment(long voteId) {
        addSubscription(
                mDiscussModel.hot(voteId)
                        .compose(applySchedulers())
                        .subscribe(mAdapter::findHotSuccess,
                                this::onError));
    }

    public void pullNew() {
        List<Comment> tempData = mAdapter.getComments();
        // Uses -1 when there is no list or it holds only hot comments. For example, 13 items with
        // 3 hot uses the id at index 3, the newest after the hot ones, while 3 items with 3 hot
        // gives -1.
        int maxId = (tempData!=null && (tempData.size() - mAdapter.getHotCountTag()) != 0)?
                tempData.get(mAdapter.getHotCountTag()).getDiscussId() : -1;
        // pullOld sends -10 here and pullNew sends 10, so the sign of num and the anchor id are
        // what tell the two requests apart.
        pullComment(null, maxId, 10);
    }


    public void pullOld() {
        List<Comment> tempData = mAdapter.getComments();
        // Anchors on the last item in the list, where pullNew uses the first item after the hot
        // ones. With 13 items and 3 hot this is index 12, and it falls back to -1 the same way.
        int minId = (tempData != null && (tempData.size() - mAdapter.getHotCountTag()) != 0)?
                tempData.get(tempData.size()-1).getDiscussId() : -1;
        pullComment(null, minId, -10);
    }

    //拉取评论公用api
    public void pullComment(Long discussId, int sinceId, int num) {
        addSubscription(
                mDiscussModel.find(voteId, discussId, sinceId, num)
                        .compose(applySchedulers())
                        .subscribe(this::findSuccess,
                                this::onError));
    }

    final void findSuccess(List<Comment> comments) {
        mAdapter.findSuccess(comments);
    }

    //点赞
    public void like(long discussId) {
        // Taps made while another like or unlike is pending are dropped silently.
        if (!mCanRequest) return;
        judgeCanRequest();
        // Uses explicit io and main-thread schedulers, so likeSuccess changes the view on the main
        // thread.
        addSubscription(
                mDiscussModel.like(discussId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::likeSuccess, this::onError)
        );
    }

    //取消点赞
    public void cancelLike(long discussId) {
        if (!mCanRequest) return;
        judgeCanRequest();
        addSubscription(
                mDiscussModel.cancelLike(discussId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::cancelLikeSuccess, this::onError)
        );
    }

    final void cancelLikeSuccess(ZanResult zanResult) {
        mCanRequest = true;
        // Sets the count from the server's ZanResult rather than changing it locally, then asks
        // the view to redraw.
        Comment comment = mTempCommentView.getComment();
        comment.setIsLike(false);
        comment.setLikesNum(zanResult.getLikeNum());
        mTempCommentView.refreshZan();
    }

    final void likeSuccess(ZanResult zanResult) {
        mCanRequest = true;
        Comment comment = mTempCommentView.getComment();
        comment.setIsLike(true);
        comment.setLikesNum(zanResult.getLikeNum());
        mTempCommentView.refreshZan();
    }

    /**
     * Only ever clears the flag. The result handlers are what reopen it.
     */
    public void judgeCanRequest() {
        if (mCanRequest)
            mCanRequest = false;
    }

    public void pullMiddle(long discussId) {
        addSubscription(
                mDiscussModel.find(voteId, discussId, 0, 10)
                        .compose(applySchedulers())
                        .subscribe(comments -> {
                            findSuccess(comments);
                            // Index of discussId within this response, not within the adapter's
                            // whole list. If the id is found third, position is 2; if it is
                            // absent, position stays 0. The event is posted after findSuccess, so
                            // the adapter already holds these comments.
                            int position = 0;
                            int i = 0;
                            for (Comment comment : comments) {
                                if (discussId == comment.getDiscussId()) {
                                    position = i;
                                    break;
                                }
                                i++;
                            }
                            EventBus.getDefault().post(new DiscussLocateEvent(position));
                        },
                                this::onError));
    }


    @Override
    public void start() {
        getHotComment(voteId);
    }

    @Override
    public void destroy() {
        // Cancels every request registered through addSubscription.
        stopSubscription();
    }


    @Override
    public void onError(Throwable e) {
        // Reopens liking after any failure, including failed loads, so one error never blocks
        // later likes.
        mCanRequest = true;
    }


    @Override
    public void toBind(VoteResultAdapter voteResultAdapter) {
        mAdapter = voteResultAdapter;
    }

}
