/*
 * Shows recent searches in a swipe-to-delete list and hot words as tags in a flow layout; tapping
 * either one puts the word into the host SearchActivity's input. The host must pass both lists
 * through setRecentWords and setSearchHot before the view is created, because onViewCreated calls
 * initView, which reads them. If the root view's bottom edge moves by more than a third of the
 * screen height, this is treated as the soft keyboard opening or closing. The recent section is
 * then hidden or shown and the activity is told.
 */
package com.solrario.android.bombvote.ui.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.RecentSearchAdapter;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.view.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 搜索建议页。
 */
public class SearchSuggestFragment extends BaseFragment implements View.OnLayoutChangeListener{

    SharedPreferences mSp;
    @Bind(R.id.search_recent_list)
    SwipeMenuListView recentList;
    RecentSearchAdapter mAdapter;
    @Bind(R.id.clear_history)
    TextView clearHistory;

    @Bind(R.id.search_hot_flowlayout)
    FlowLayout searchHot;
    @Bind(R.id.search_recent_layout)
    RelativeLayout searchRecentLayout;
    @Bind(R.id.search_hot_layout)
    LinearLayout searchHotLayout;

    private SearchActivity mSearchActivity;
    private List<String> hotWords;
    private List<String> recentWords;

    /**
     * One listener is shared by every hot-word tag. The cast holds because each tag is inflated
     * from item_search_tab as a TextView.
     */
    private View.OnClickListener mHotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSearchActivity.setInputText(((TextView) v).getText().toString().trim());
        }
    };

    /**
     * The adapter is built from this list in initView, so it must be set before onViewCreated
     * runs.
     */
    public void setRecentWords(List<String> recentWords) {
        this.recentWords = recentWords;
    }

    /**
     * 布局高度变化超过该值时，视为软键盘弹出或收起
     */
    private int keyHeight;



    /**
     * Wires the recent list, its swipe menu and row clicks, then adds the hot-word tags. The clear
     * button's visibility is rechecked after every change to the adapter.
     */
    private void initView() {
        mAdapter = new RecentSearchAdapter(getActivity(), recentWords);
        recentList.setAdapter(mAdapter);
        recentList.setMenuCreator(creator);
        showOrHideClearHistory();
        recentList.setOnMenuItemClickListener((position, menu, index) -> {
            mAdapter.removeItem(position);
            showOrHideClearHistory();
            return false;
        });
        recentList.setOnItemClickListener((parent, view, position, id) -> {
            mSearchActivity.setInputText(mAdapter.getItem(position).toString());
        });

        // Each tag is inflated with searchHot as the parent but not attached, so it gets the flow
        // layout's params, then it is added explicitly. An empty list adds no tags.
        if (hotWords.size() != 0) {
            for (int i = 0; i < hotWords.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_search_tab, searchHot, false);
                textView.setText(hotWords.get(i));
                textView.setOnClickListener(mHotClickListener);
                searchHot.addView(textView);
            }
        }

    }

    /**
     * 隐藏最近搜索，并将热搜区域上移
     */
    public void moveHotUp() {
        searchRecentLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchHotLayout
                .getLayoutParams();
        // Passing 0 as the anchor removes the ALIGN_PARENT_BOTTOM rule, so the hot section falls
        // back to its other rules and moves up.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        searchHotLayout.setLayoutParams(layoutParams);
    }

    /**
     * 显示最近搜索，并将热搜区域下移至底部
     */
    public void moveHotDown() {
        searchRecentLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchHotLayout
                .getLayoutParams();
        // The single-argument form sets the rule to true again, pinning the hot section to the
        // parent's bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        searchHotLayout.setLayoutParams(layoutParams);
    }

    public void setSearchHot(List<String> mWords) {
        hotWords = mWords;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a SearchActivity, or this cast fails.
        mSearchActivity = (SearchActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_search_suggest, container, false);
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Threshold is one third of the screen height. For example, a height of 1500 px gives
        // 500, so the bottom edge must move by more than 500 px to count as the keyboard opening
        // or closing.
        keyHeight = getResources().getDisplayMetrics().heightPixels / 3;
        // A touch anywhere on the root hides the keyboard if a view has focus. The touch is
        // consumed only when hideSoftInputFromWindow reports that the keyboard was hidden.
        view.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            View focus = getActivity().getCurrentFocus();
            if (focus == null) {
                return false;
            }
            return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        });
        view.addOnLayoutChangeListener(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @OnClick(R.id.clear_history)
    public void clearHistory() {
        // The adapter empties its list, so the clear button then hides itself.
        mAdapter.clearAll();
        showOrHideClearHistory();
    }

    /**
     * Gives every row one 48 dp wide delete item with an icon, and the menu listener in initView
     * handles it.
     */
    private SwipeMenuCreator creator = menu -> {
        SwipeMenuItem delete = new SwipeMenuItem(getActivity());
        delete.setWidth(DisplayUtil.dp2px(getActivity(), 48.0F));
        delete.setIcon(R.drawable.ic_recent_delete);
        menu.addMenuItem(delete);
    };

    /**
     * The clear button is shown only while at least one recent entry remains.
     */
    private void showOrHideClearHistory() {
        if (mAdapter.getCount() == 0) {
            clearHistory.setVisibility(View.GONE);
        } else {
            clearHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout pass, with old bounds of 0, is not taken
        // for a keyboard change. With keyHeight 600, a bottom shrinking from 1700 to 900 (800 >
        // 600) means the keyboard opened; growing back from 900 to 1700 means it closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            moveHotUp();
            mSearchActivity.keyBoardOpened();
        }
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            moveHotDown();
            mSearchActivity.keyBoardClosed();
        }
    }
}
