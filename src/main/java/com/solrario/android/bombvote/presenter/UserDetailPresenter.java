/*
 * Backs the user detail screen: it loads another user's profile and follows or unfollows that
 * user, passing each result to the bound UserDetailActivity. Requests are composed with
 * applySchedulers and registered through addSubscription, which destroy stops.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.RelationModel;
import com.solrario.android.bombvote.domain.model.UserModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;

import javax.inject.Inject;

/**
 * Function：用户详情页面的Presenter
 *
 * <p>  责任：处理用户详情页面的逻辑操作 </p>
 */
public class UserDetailPresenter extends BasePresenter implements PresenterRecycle<UserDetailActivity> {

  @Inject UserModel mUserModel;
  @Inject RelationModel mRelationModel;
  /**
   * Set only by toBind; every callback dereferences it, so it must be bound before any request is
   * made.
   */
  UserDetailActivity mActivity;       //对应的Activity

  public UserDetailPresenter() {
    initPresenterComponent().inject(this);
  }

  /**
   * Function：获取该用户详情
   *
   * @param otherId 该用户的id
   */
  public void userInfo(long otherId) {
    addSubscription(mUserModel
        .page(otherId)
        .compose(applySchedulers())
        .subscribe(
            user -> mActivity.userInfoSuccess(user),
            throwable -> onError(throwable)));
  }

  /**
   * Function：请求关注用户接口
   */
  public void followUser(long toUserId) {
    addSubscription(mRelationModel
        .follow(toUserId)
        .compose(applySchedulers())
        .subscribe(
            json -> mActivity.setFollowed(true),
            t -> {
              // A failed follow marks the user as not followed and then logs the error.
              mActivity.setFollowed(false);
              onError(t);
            }));
  }

  /**
   * Function：请求取消关注用户接口
   */
  public void unfollowUser(long toUserId) {
    addSubscription(mRelationModel
        .unfollow(toUserId)
        .compose(applySchedulers())
        .subscribe(
            json -> mActivity.setFollowed(false),
            t -> {
              // Mirror of followUser: a failed unfollow sets the state back to followed.
              mActivity.setFollowed(true);
              onError(t);
            }));
  }

  @Override public void start() {
  }

  @Override public void destroy() {
    stopSubscription();
  }

  /**
   * Only prints the stack trace; no message is shown, unlike StreamVotePresenter.onError.
   */
  @Override public void onError(Throwable e) {
    e.printStackTrace();
  }

  @Override public void toBind(UserDetailActivity userDetailActivity) {
    mActivity = userDetailActivity;
  }
}
