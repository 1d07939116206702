/*
 * Hosts search: an input field above a container that switches between a suggestion fragment and a
 * result fragment. A list of recent words is kept across sessions as JSON in shared preferences
 * under "HistoryWord". init loads the saved words into the suggestion fragment and then starts
 * SearchPresenter, bound to this activity and the input. The public methods add both fragments,
 * toggle between them, push results and adjust the input for the keyboard. onDestroy writes the
 * words back.
 */
package com.solrario.android.bombvote.ui.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.faradaj.blurbehind.BlurBehind;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.presenter.SearchPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.util.DisplayUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseFragmentActivity{

    @Bind(R.id.search_input) EditText searchInput;
    @Bind(R.id.search_clear_img) ImageView clearImage;
    @Bind(R.id.container) FrameLayout container;

    private SearchSuggestFragment mSuggestFragment;
    private SearchResultFragment mResultFragment;
    private SearchPresenter mPresenter;
    private List<String> words;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Both fragments must exist before init, because loadHistoryWords hands the words to
        // mSuggestFragment.
        mSuggestFragment = new SearchSuggestFragment();
        mResultFragment = new SearchResultFragment();
        init();
        // Uses the blurred content behind this activity as its background, with a black filter at
        // alpha 90.
        BlurBehind.getInstance().withAlpha(90).withFilterColor(Color.parseColor("#000000")).setBackground(this);
    }

    /**
     * Keeps up to five distinct words, newest first, and a repeated word changes nothing. Example:
     * with [a,b,c,d,e], adding f drops e and gives [f,a,b,c,d].
     */
    public void addRecentSearch(String word){
        if(!words.contains(word)){
            if(words.size() == 5){
                words.remove(words.size()-1);
            }
            words.add(0,word);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        // apply writes the JSON in the background, so finishing is not held up by the write.
        getAppComponent().getSharedPreferences().edit().putString("HistoryWord", new Gson().toJson(words)).apply();
    }

    private void init(){
        loadHistoryWords();
        mPresenter = new SearchPresenter();
        mPresenter.toBind(this);
        mPresenter.start();
        mPresenter.searchBind(searchInput);

        mResultFragment.setOnResultLoadListener(new SearchResultFragment.onResultLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested for the text in the input at that moment.
                mPresenter.loadMore(searchInput.getText().toString());
            }
        });
    }

    private void loadHistoryWords(){
        String json = getAppComponent().getSharedPreferences().getString("HistoryWord",null);
        // A missing or empty saved value starts a fresh list.
        if(TextUtils.isEmpty(json)){
            words = new ArrayList<>();
        } else {
            // TypeToken keeps the generic List<String> type, so Gson builds a list of strings.
            Type type = new TypeToken<List<String>>(){}.getType();
            words = new Gson().fromJson(json, type);
        }
        mSuggestFragment.setRecentWords(words);
    }

    public void loadFinish(){
        setSearchResult();
        mResultFragment.loadFinish();
    }

    public void setSearchResult(){
        mResultFragment.setKeyWord(searchInput.getText().toString());
        mResultFragment.setSearchResult(mPresenter.getSearchUsers(),mPresenter.getSearchVotes());
    }

    public void initSuggest(List<String> contents){
        mSuggestFragment.setSearchHot(contents);
        // The suggestion fragment is added first and the result fragment second, then the result
        // fragment is hidden, so suggestions show until showResult is called.
        addFragment(R.id.container,mSuggestFragment,"suggestion",false);
        addFragment(R.id.container,mResultFragment,"result",true);
        hideFragment(mResultFragment);
    }

    public void showResult(){
        hideFragment(mSuggestFragment);
        showFragment(mResultFragment);
    }

    public void hideResult(){
        hideFragment(mResultFragment);
        showFragment(mSuggestFragment);
    }

    public void setInputText(String str){
        searchInput.setText(str);
    }

    public void keyBoardOpened(){
        // With the keyboard open, the text moves to the left edge and the clear icon shows;
        // keyBoardClosed restores 90dp padding on both sides and hides the icon.
        searchInput.setPadding(2,0,0,0);
        clearImage.setVisibility(View.VISIBLE);
    }

    public void keyBoardClosed(){
        searchInput.setPadding(DisplayUtil.dp2px(this,90)
                ,0,DisplayUtil.dp2px(this,90),0);
        clearImage.setVisibility(View.GONE);
    }

    @OnClick(R.id.cancel_button)
    public void cancel(){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations closes the activity with no transition.
        overridePendingTransition(0,0);
    }

    @OnClick(R.id.search_clear)
    public void clearSearchText(){
        searchInput.setText("");
    }
}
