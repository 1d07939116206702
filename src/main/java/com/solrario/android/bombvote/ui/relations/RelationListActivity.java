/*
 * Shows the signed-in user's relations as one paged list that toggles between a follow list (radio
 * on the left) and a fans list (radio on the right). RelationPresenter owns the data; it is
 * created and bound in init and destroyed in onDestroy. The public methods pullFinish, loadFinish,
 * setEnd and setData push results into the adapter. Each of them rereads typeRadio to pick the
 * side and passes !isLeft as the adapter's flag. The radio listener and the load-more listener
 * send requests back to the presenter.
 */
package com.solrario.android.bombvote.ui.relations;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.pojo.RelationUser;
import com.solrario.android.bombvote.presenter.RelationPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.adapter.RelationListAdapter;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.view.BvRadioButton;
import com.solrario.android.bombvote.view.LoadMoreListView;

import java.util.List;

public class RelationListActivity extends BaseFragmentActivity {


    @Bind(R.id.fans_listview)
    LoadMoreListView fansListview;

    @Bind(R.id.type_radio)
    BvRadioButton typeRadio;

    @BindString(R.string.no_fans) String noFans;
    @BindString(R.string.no_follow) String noFollow;

    @Bind(R.id.empty_text) TextView emptyText;
    @Bind(R.id.empty_view) LinearLayout emptyView;

    private RelationListAdapter mListAdapter;
    private RelationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        // init must follow ButterKnife.bind, since it uses the bound view fields right away.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    private void init(){
        mPresenter = new RelationPresenter();
        mListAdapter = new RelationListAdapter(this);
        // Clears the reminder count whose key is "friend" plus the user id, for example "friend42"
        // for user 42.
        RemindCounter.clearOneCount("friend"+getAppComponent().getAccount().getUserId());
        // The presenter is bound before start, and the adapter and empty view are attached in
        // between, so anything start produces lands on a ready list.
        mPresenter.toBind(this);

        fansListview.setAdapter(mListAdapter);
        fansListview.setEmptyView(emptyView);
        mPresenter.start();

        typeRadio.setOnBvRadioCheckListener(new BvRadioButton.onBvRadioCheckListener() {
            @Override
            public void onChecked(boolean isLeft) {
                mPresenter.changeList(isLeft);
                // Left is the follow list (see pullFinish), so its empty text is noFollow; right
                // shows noFans.
                emptyText.setText(isLeft ? noFollow : noFans);
                refreshVisibleViews();
            }
        });

        fansListview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The side selected at that moment decides which list the next page is fetched
                // for.
                mPresenter.loadMore(typeRadio.isLeft());
            }
        });
    }

    public void pullFinish(){
        // Left shows getFollowList and right shows getFansList; the second argument is true only
        // for the fans list.
        mListAdapter.setData(typeRadio.isLeft()?mPresenter.getFollowList():mPresenter.getFansList(),!typeRadio.isLeft());
        mListAdapter.notifyDataSetChanged();
    }

    public void loadFinish(){
        mListAdapter.setData(typeRadio.isLeft()?mPresenter.getFollowList():mPresenter.getFansList(),!typeRadio.isLeft());
        // Unlike pullFinish, this also ends the list's load-more state with loadComplete.
        fansListview.loadComplete();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * When isEnd is true, the footer text is built from the adapter's current count, so the data
     * must already be set for the number to match; for example, 12 rows give a total of 12. When
     * isEnd is false, setLoad puts the footer back into its load state.
     */
    public void setEnd(boolean isEnd){
        if(isEnd){
            if(typeRadio.isLeft()) {
                fansListview.setEnd("总共关注了" + mListAdapter.getCount() + "人");
            }else {
                fansListview.setEnd("共有" + mListAdapter.getCount() + "名粉丝");
            }
        } else {
            fansListview.setLoad();
        }
    }

    /**
     * Shows the given list directly instead of reading it from the presenter; the flag still
     * follows the radio side.
     */
    public void setData(List<RelationUser> users){
        mListAdapter.setData(users, !typeRadio.isLeft());
        mListAdapter.notifyDataSetChanged();
    }

    // Rebinds the currently visible rows so they reflect the newly selected list type
    private void refreshVisibleViews() {
        if (mListAdapter != null) {
            for (int i = fansListview.getFirstVisiblePosition(); i <= fansListview.getLastVisiblePosition(); i++) {
                // Example: with one header and the first visible row at 3, list row 3 maps to
                // adapter item 2 and to child 0, since child indexes count from the first visible
                // row.
                int pos = i - fansListview.getHeaderViewsCount();
                int convertPos = i - fansListview.getFirstVisiblePosition();
                // Header and footer rows have no adapter item, so they are skipped. The count is
                // already the new list's, so a footer laid out for a shorter list is told by its
                // missing row tag.
                if (pos >= 0 && pos < mListAdapter.getCount()) {
                    if (fansListview.getChildAt(convertPos) != null && fansListview.getChildAt(convertPos).getTag() != null) {
                        mListAdapter.getView(pos, fansListview.getChildAt(convertPos), fansListview);
                    }
                }
            }
        }
    }

    @OnItemClick(R.id.fans_listview)
    public void onItemClick(int pos){
        // Opens the user detail screen for the clicked row, passing its user id under the
        // "OTHERID" extra.
        RelationUser user = (RelationUser) mListAdapter.getItem(pos);
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("OTHERID", user.getUserId());
        startActivity(intent);
    }
}
