/*
 * Loads the data the splash screen needs and hands each result to a callback on the bound
 * SplashActivity. The constructor fills the injected models and account through the presenter
 * component. toBind must come before start, since every request captures mActivity when it
 * subscribes. start issues the app-image, daily-ten, channel and activity requests, plus a user
 * refresh when the account is OAuth. Each subscription goes through addSubscription so that
 * destroy can stop them together.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.model.UserModel;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.SplashActivity;
import com.solrario.android.bombvote.util.LogUtil;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter implements PresenterRecycle<SplashActivity>{

    @Inject Account mAccount;
    @Inject StreamModel mStreamModule;
    @Inject CommonModel mCommonModel;
    @Inject UserModel mUserModel;

    private SplashActivity mActivity;

    public SplashPresenter(){
        initPresenterComponent().inject(this);
    }

    public void dailyTen(){
        LogUtil.d("dailyTen start");
        // The method reference reads mActivity here, at subscribe time, so a null activity throws
        // NullPointerException at once rather than when the result arrives.
        addSubscription(
                mStreamModule.dailyTen().compose(this.applySchedulers()).subscribe(
                        mActivity::dailyTenSuccess
                        ,this::onError)
        );
    }

    public void getExploreData(){
        addSubscription(
                mStreamModule.getChannels().compose(this.applySchedulers()).subscribe(
                        mActivity::getChannelSuccess,
                        this::onError
                )
        );
        // A second, independent request: the channel and activity requests may finish in either
        // order, and an error in one does not cancel the other.
        addSubscription(
                mStreamModule.getActivities().compose(this.applySchedulers()).subscribe(
                        mActivity::getActivitiesSuccess,
                        this::onError
                )
        );
    }

    public void sysInfo(){
        addSubscription(
            mCommonModel.getAppImg().compose(this.applySchedulers()).subscribe(
                    mActivity::getSysInfoSuccess,
                    this::onError
            )
        );
    }

    public void getUserInfo(){
        addSubscription(
            mUserModel.page(mAccount.getUserId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                    (User user) -> {
                        // remember how many followers were gained since the cached user
                        if(mAccount.getUser()!=null&&mAccount.isOauth()){
                            // If the cached user had 10 followers and the fresh one has 13,
                            // difFans is 3 and that count is stored under "friend" plus the user
                            // id; a zero or negative difference stores nothing.
                            int difFans = user.getFollowerNum()-mAccount.getUser().getFollowerNum();
                            if(difFans>0)
                                RemindCounter.setCount("friend"+user.getUserId(), difFans);
                        }
                        // The fresh user object gets the mobile number of the cached user before
                        // it replaces that user in the account.
                        if(mAccount.getUser()!=null)
                            user.setMobile(mAccount.getUser().getMobile());
                        mAccount.setUser(user);
                    },
                    this::onError
            )
        );
    }


    @Override
    public void start() {
        sysInfo();
        dailyTen();
        getExploreData();
        // The user refresh is skipped for accounts that are not OAuth.
        if(mAccount.isOauth())
            getUserInfo();
    }

    @Override
    public void destroy() {
        this.stopSubscription();
    }

    @Override
    public void onError(Throwable t) {
        // Every request shares this handler, so failures are only logged and never reach the
        // activity.
        LogUtil.d(t.getMessage());
    }


    @Override
    public void toBind(SplashActivity activity) {
        mActivity = activity;
    }
}
