/*
 * Sends an equipment update through AccountModel when asked and keeps the MainActivity bound
 * through toBind.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.AccountModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.util.LogUtil;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter implements PresenterRecycle<MainActivity>{

    @Inject
    AccountModel accountModel;

    private MainActivity mActivity;

    public MainPresenter() {
        // Injection goes through initPresenterComponent instead of building the component inline.
        initPresenterComponent().inject(this);
    }


    public void updateEquipment() {
        // The reply only produces a debug log and failures only print their stack trace, and the
        // Subscription goes to addSubscription, which destroy ends with stopSubscription.
        addSubscription(
        accountModel.updateEquipment().compose(this.applySchedulers())
                .subscribe(jsonElement -> LogUtil.d("updateEquipment 成功")
                , this::onError)
        );
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void toBind(MainActivity mainActivity) {
        mActivity = mainActivity;
    }
}
