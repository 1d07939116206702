/*
 * Drives a search screen that offers hot keywords as suggestions, runs a user search and a vote
 * search together for each settled query, and pages further results on demand. toBind must run
 * before start, searchBind or loadMore, because it sets the activity and the empty lists that
 * every callback reads. searchBind and loadMore share mUsers, mVotes and the two min-id cursors: a
 * search replaces the lists and resets the cursors, and a loaded page appends to the lists and
 * moves the cursors on. All subscriptions go to the base presenter, and destroy stops them
 * together.
 */
package com.solrario.android.bombvote.presenter;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.solrario.android.bombvote.domain.model.SearchModel;
import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.domain.pojo.SearchVote;
import com.solrario.android.bombvote.inject.component.DaggerPresenterComponent;
import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter implements PresenterRecycle<SearchActivity> {

    @Inject
    SearchModel mSearchModel;

    private SearchActivity mActivity;

    /**
     * Paging cursor for votes: the smallest since-id among the last items of the vote lists seen
     * for the current keyword, with 0 meaning no cursor yet.
     */
    private long mVoteMinId;

    private long mUserMinId;

    /**
     * Replaced with a new list on each search result and each loaded page, so loadMore can tell a
     * newer search by comparing references.
     */
    private List<SearchUser> mUsers;

    private List<SearchVote> mVotes;

    /**
     * Returns the stored list itself, which later searches or pages replace rather than change.
     */
    public List<SearchUser> getSearchUsers(){
        return mUsers;
    }

    public List<SearchVote> getSearchVotes(){
        return mVotes;
    }

    public SearchPresenter() {

        // Injection runs in the constructor, so mSearchModel is set before any other method can
        // use it.
        DaggerPresenterComponent.builder()
                .appComponent(appComponent)
                .presenterModule(new PresenterModule()).build().inject(this);

    }

    @Override
    public void start() {

        // The map runs after observeOn, so on the main thread; each element must be an object with
        // a "content" string, or the error goes to onError.
        addSubscription(
                mSearchModel.searchHot(5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map(resultArray -> {
                            List<String> words = new ArrayList<>();

                            for (JsonElement element : resultArray) {
                                JsonObject object = element.getAsJsonObject();
                                words.add(object.get("content").getAsString());
                            }
                            return words;
                        }).subscribe(
                        mActivity::initSuggest,
                        this::onError
                ));

    }

    public void searchBind(TextView textView){

        // Debounce lets text through only after 600 ms without a change, so typing "a" then "ab"
        // quickly searches only "ab"; switchMap then drops a search still running when a newer
        // query arrives.
        Subscription subscription = RxTextView.textChangeEvents(textView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(v -> {
                    // Whitespace-only text hides results and is dropped by the trimmed length
                    // filter below.
                    if (TextUtils.isEmpty(v.text().toString().trim())){
                        mActivity.hideResult();
                    }
                })
                .filter(word -> word.text().toString().trim().length() > 0)
                .map(v -> v.text().toString())
                .switchMap(str ->
                        Observable.zip(
                                mSearchModel.searchUser(str, -1, 10),
                                mSearchModel.searchVote(str, -1, 10),
                                (users, votes) -> {
                                    // Both lists are stored only once both searches have emitted;
                                    // a failure in either is logged and swallowed, so the text
                                    // stream keeps running.
                                    mVotes = votes;
                                    mUsers = users;
                                    return str;
                                })
                                .doOnError(this::onError)
                                .onErrorResumeNext(Observable.<String>empty())
                    )
                .compose(applySchedulers())
                .subscribe(
                        str -> {

                            // A new keyword pages from its own results: 0 means unset, as in
                            // loadMore. For example, last items 40 and then 25 leave 25.
                            mVoteMinId = mUserMinId = 0;
                            // Because the cursor was just reset to 0, this always takes the
                            // since-id of the last vote when the list is non-empty.
                            if (mVotes.size() > 0 && ( mVoteMinId == 0 || mVoteMinId > mVotes.get(mVotes.size() - 1).getSinceId())){
                                mVoteMinId = mVotes.get(mVotes.size() - 1).getSinceId();
                            }

                            if (mUsers.size() > 0 && ( mUserMinId == 0 || mUserMinId > mUsers.get(mUsers.size() - 1).getSinceId())){
                                mUserMinId = mUsers.get(mUsers.size() - 1).getSinceId();
                            }

                            // Calls happen in this order on each result: the keyword is recorded,
                            // the result area is shown, then the lists are handed over.
                            mActivity.addRecentSearch(str);
                            mActivity.showResult();
                            mActivity.setSearchResult();
                        }
                        ,
                        this::onError
                );
        addSubscription(subscription);
    }

    public void loadMore(String keyword){

        // Captures the list reference current at request time for the staleness check in the
        // result handler.
        List<SearchUser> baseUsers = mUsers;
        // Zip emits one pair of pages; if either request fails, the whole load fails.
        Subscription subscription = Observable.zip(
                mSearchModel.searchUser(keyword, mUserMinId, -10),
                mSearchModel.searchVote(keyword, mVoteMinId, -10),
                (users, votes) -> Pair.create(users, votes)
        ).compose(applySchedulers())
                .subscribe(
                        pages -> {
                            // Pages of a keyword that a newer search has replaced are dropped.
                            if (mUsers != baseUsers) {
                                return;
                            }
                            // The lists on screen are copied, not changed;
                            // loadFinish hands the longer ones to the adapters.
                            mUsers = new ArrayList<>(mUsers);
                            mVotes = new ArrayList<>(mVotes);
                            mUsers.addAll(pages.first);
                            mVotes.addAll(pages.second);
                            // Example: cursor 40 and an appended page ending at since-id 25 gives
                            // 25; an empty page leaves the cursor unchanged.
                            if (mVotes.size() > 0 && ( mVoteMinId == 0 || mVoteMinId > mVotes.get(mVotes.size() - 1).getSinceId())){
                                mVoteMinId = mVotes.get(mVotes.size() - 1).getSinceId();
                            }

                            if (mUsers.size() > 0 && ( mUserMinId == 0 || mUserMinId > mUsers.get(mUsers.size() - 1).getSinceId())){
                                mUserMinId = mUsers.get(mUsers.size() - 1).getSinceId();
                            }
                        },
                        throwable -> {
                            onError(throwable);
                            // loadFinish runs on failure as well as on completion, so the activity
                            // is told the load ended either way.
                            mActivity.loadFinish();
                        },
                        mActivity::loadFinish
                );

        addSubscription(subscription);

    }

    @Override
    public void destroy() {
        // Stops every subscription added by start, searchBind and loadMore.
        stopSubscription();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only logged; nothing is shown to the user.
        throwable.printStackTrace();
    }

    @Override
    public void toBind(SearchActivity searchActivity) {
        // Fresh empty lists keep the size checks in the callbacks from failing before the first
        // search.
        mUsers = new ArrayList<>();
        mVotes = new ArrayList<>();

        mActivity = searchActivity;
    }
}
