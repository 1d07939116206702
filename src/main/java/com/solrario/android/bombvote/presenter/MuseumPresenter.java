/*
 * Loads the museum index for a MuseumFragment. start subscribes to the model's stream on the
 * schedulers from applySchedulers. Each emitted Museum replaces the cached head and item list, and
 * both are then passed to the fragment's loadFinish. toBind must supply the fragment before a
 * result arrives, and destroy stops the subscriptions.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.MuseumModel;
import com.solrario.android.bombvote.domain.pojo.Museum;
import com.solrario.android.bombvote.domain.pojo.MuseumHead;
import com.solrario.android.bombvote.domain.pojo.MuseumItem;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.museum.MuseumFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MuseumPresenter extends BasePresenter implements PresenterRecycle<MuseumFragment> {

    @Inject
    MuseumModel museumModel;
    private MuseumFragment mFragment;
    private List<MuseumItem> mItems;
    private MuseumHead mMuseumHead;


    /**
     * Injection runs before the fields are set. The empty list and head keep getMusuemItems
     * non-null before any data has loaded.
     */
    public MuseumPresenter() {
        initPresenterComponent().inject(this);
        mItems = new ArrayList<>();
        mMuseumHead = new MuseumHead();
    }

    @Override
    public void start() {
        addSubscription(museumModel.museumIndex()
                .compose(applySchedulers())
                .subscribe((museum -> setMuseumData(museum)), (error -> onError(error))));
    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void toBind(MuseumFragment fragment) {
        mFragment = fragment;
    }

    final void setMuseumData(Museum museum) {
        // The list and head are replaced rather than merged, so each emission discards the data
        // from the one before it.
        mItems = museum.getMuseumItems();
        mMuseumHead = museum.getHead();
        mFragment.loadFinish(mMuseumHead, mItems);
    }

    public List<MuseumItem> getMusuemItems() {
        return mItems;
    }
}
