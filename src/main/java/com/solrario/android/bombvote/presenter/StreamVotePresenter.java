/*
 * Coordinates the stream-wide network requests of a vote feed: voting for one side of a vote,
 * loading newer or older votes into the bound VoteStreamAdapter, and liking or unliking a discuss
 * comment. Each request runs on the io scheduler, is observed on the Android main thread, and is
 * registered with addSubscription so that destroy can stop it. The mCanRequest flag is cleared
 * when a request starts and set again by each success or error callback. Callbacks write results
 * into the Vote or Comment held by the remembered view, then ask that view to redraw.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.domain.pojo.ZanResult;
import com.solrario.android.bombvote.inject.component.DaggerPresenterComponent;
import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.adapter.VoteStreamAdapter;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.CommentView;
import com.solrario.android.bombvote.view.VoteView;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function：整个Stream的全局的Presenter
 *
 * <p>  责任：全局公共性的请求都在这里处理 </p>
 */
public class StreamVotePresenter extends BasePresenter implements PresenterRecycle<VoteStreamAdapter> {

  /**
   * Filled by the Dagger component built in the constructor, through the generated members
   * injector.
   */
  @Inject StreamModel mStreamModel;
  @Inject DiscussModel mDiscussModel;
  @Inject VoteModel mVoteModel;

  /**
   * Null until toBind is called; pullNewVotes, pullOldVotes and findVotesSuccess dereference it,
   * so binding must come first.
   */
  private VoteStreamAdapter mAdapter;
  /**
   * Replaced only while mCanRequest is true, so it cannot change while a request started through
   * judgeCanRequest is pending.
   */
  private CommentView mTempCommentView;
  private VoteView mTempVoteView;
  private boolean mTempLeft;    //是否临时选择了左边
  private boolean mCanRequest = true;

  public StreamVotePresenter() {
    DaggerPresenterComponent.builder()
        .appComponent(appComponent)
        .presenterModule(new PresenterModule())
        .build()
        .inject(this);
  }

  @Override public void start() {
  }

  @Override public void destroy() {
    stopSubscription();
  }

  public void setTempVoteView(VoteView voteView) {
    mTempVoteView = voteView;
  }

  public void setTempCommentView(CommentView commentView) {
    if (mCanRequest) mTempCommentView = commentView;
  }

  /**
   * Function：标记有请求正在进行
   */
  public void judgeCanRequest() {
    // Only clears the flag; callers decide whether to bail out, and only like and cancelLike do.
    if (mCanRequest) {
      mCanRequest = false;
    }
  }

  /**
   * Function：对某个Stream中的某个选项进行投票
   */
  public void partake(long voteId, boolean left) {
    judgeCanRequest();
    mTempLeft = left;
    // The view that sent this vote gets its own answer, even if another vote was sent meanwhile.
    final VoteView voteView = mTempVoteView;
    // 左边为-1，右边为1
    int request = -1;
    // Left sends -1 and right sends 1; for example, left=false gives request 1.
    if (!left) request = 1;
    addSubscription(mVoteModel.partake(voteId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(voteResult -> {
              // Restore the fields that partakeSuccess reads, since a later partake may have
              // changed mTempVoteView and mTempLeft before this answer arrived.
              mTempVoteView = voteView;
              mTempLeft = left;
              partakeSuccess(voteResult);
            },
            throwable -> {
              // partakeFail reads only the view, so mTempLeft is not restored here.
              mTempVoteView = voteView;
              partakeFail(throwable);
            }));
  }

  /**
   * Function：下拉刷新数据
   */
  public void pullNewVotes(String streamName) {
    // Anchors on the first item's sinceId with a count of 10; a null or empty list sends -1
    // instead.
    List<Vote> tempData = mAdapter.getListData();
    int maxId = -1;
    if (tempData != null && tempData.size() != 0) {
      maxId = tempData.get(0).getSinceId();
    }
    findVotes(streamName, maxId, 10);
  }

  /**
   * Function：上拉刷新数据
   */
  public void pullOldVotes(String streamName) {
    // Anchors on the last item and passes -10; the anchor and the sign of the count are the only
    // differences from pullNewVotes.
    List<Vote> tempData = mAdapter.getListData();
    int minId = -1;
    if (tempData != null && tempData.size() != 0) {
      minId = tempData.get(tempData.size() - 1).getSinceId();
    }
    findVotes(streamName, minId, -10);
  }

  /**
   * Function：获得某个流的投票数据
   */
  public void findVotes(String streamName, int sinceId, int num) {
    // Does not check mCanRequest, so a load can start while another request is pending; it still
    // marks a request as running.
    judgeCanRequest();
    addSubscription(mStreamModel.findVotes(streamName, sinceId, num)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(votes -> findVotesSuccess(votes), throwable -> onError(throwable)));
  }

  /**
   * Function：对本条discuss点赞
   */
  public void like(long discussId) {
    // A second like is dropped while any request is pending, rather than queued.
    if (!mCanRequest) return;
    judgeCanRequest();
    addSubscription(mDiscussModel.like(discussId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(zanResult -> likeSuccess(zanResult), throwable -> onError(throwable)));
  }

  /**
   * Function：对本条discuss取消赞
   */
  public void cancelLike(long discussId) {
    if (!mCanRequest) return;
    judgeCanRequest();
    addSubscription(mDiscussModel.cancelLike(discussId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(zanResult -> cancelLikeSuccess(zanResult), throwable -> onError(throwable)));
  }

  /**
   * Function：对回复点赞操作成功
   */
  final void likeSuccess(ZanResult zanResult) {
    mCanRequest = true;
    // Reads the comment from the view last accepted by setTempCommentView, so that setter must run
    // before like.
    Comment tempData = mTempCommentView.getComment();
    tempData.setIsLike(true);
    tempData.setLikesNum(zanResult.getLikeNum());
    mTempCommentView.refreshZan();
  }

  /**
   * Function：对回复取消点赞成功
   */
  final void cancelLikeSuccess(ZanResult zanResult) {
    mCanRequest = true;
    Comment tempData = mTempCommentView.getComment();
    tempData.setIsLike(false);
    tempData.setLikesNum(zanResult.getLikeNum());
    mTempCommentView.refreshZan();
  }

  /**
   * Function：投票结果的成功回调
   */
  final void partakeSuccess(VoteResult voteResult) {
    mCanRequest = true;
    Vote tempData = mTempVoteView.getVote();
    // Stores the chosen side with the same -1 left / 1 right coding that partake sends.
    tempData.setJudge(mTempLeft ? -1 : 1);
    tempData.setAgreeNum(voteResult.getAgreeNum());
    tempData.setDisagreeNum(voteResult.getDisagreeNum());
    tempData.setDiscussNum(voteResult.getDiscussNum());
    mTempVoteView.submitSuccess(voteResult);
  }

  /**
   * Function：投票结果的失败回调
   */
  final void partakeFail(Throwable e) {
    mCanRequest = true;
    PrintUtils.showError(e.getMessage());
    mTempVoteView.submitFail();
  }

  /**
   * Function：获得投票数据成功的回调，交给VoteStreamAdapter处理
   */
  final void findVotesSuccess(List<Vote> votes) {
    mCanRequest = true;
    mAdapter.findVotesSuccess(votes);
  }

  /**
   * Shared failure path for findVotes, like and cancelLike; unlike partakeFail, it notifies no
   * view.
   */
  @Override public void onError(Throwable e) {
    mCanRequest = true;
    PrintUtils.showError(e.getMessage());
  }

  @Override public void toBind(VoteStreamAdapter adapter) {
    mAdapter = adapter;
  }
}
