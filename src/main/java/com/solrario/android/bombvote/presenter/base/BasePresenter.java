/*
 * Base for presenters. It keeps every Rx subscription they add in one composite so a screen can
 * drop them all at once. It also offers a transformer that runs work on the io scheduler and
 * delivers results on Android's main thread.
 */
package com.solrario.android.bombvote.presenter.base;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.inject.component.AppComponent;
import com.solrario.android.bombvote.inject.component.DaggerPresenterComponent;
import com.solrario.android.bombvote.inject.component.PresenterComponent;
import com.solrario.android.bombvote.inject.module.PresenterModule;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * presenter基类，管理订阅
 */
public class BasePresenter {

    /**
     * Read when the presenter is constructed, so BVApplication must have its component ready
     * before any presenter is created.
     */
    protected AppComponent appComponent = BVApplication.getAppComponent();

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Builds a fresh presenter component on each call; callers must keep the result to share one
     * graph.
     */
    protected PresenterComponent initPresenterComponent() {
        return DaggerPresenterComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule())
                .build();
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * 取消所有订阅
     */
    public void stopSubscription() {
        // clear() unsubscribes everything but leaves the composite open, so the presenter can add
        // new subscriptions later. unsubscribe() would instead make every later addition
        // unsubscribe at once.
        mSubscriptions.clear();
    }

    /**
     * io线程请求，主线程回调
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
