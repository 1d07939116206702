/*
 * Presenter for the user detail screen that takes part in the BasePresenter and PresenterRecycle
 * lifecycle but does nothing at any step, because each of its four overrides has an empty body.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;

public class UserPresenter extends BasePresenter implements PresenterRecycle<UserDetailActivity>{

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void toBind(UserDetailActivity userDetailActivity) {

    }
}
