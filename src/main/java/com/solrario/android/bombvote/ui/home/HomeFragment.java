/*
 * A home screen with two tabs that share one container, switched by a radio button. The left tab
 * runs a ten-vote flow: a card stack, then a first finish view, then a second finish view, and
 * mTempTenView remembers whichever is current so the tab can be restored. The right tab, shown
 * only when login is not needed, is a followed-votes list with pull-to-refresh and load-more, and
 * canRefresh blocks a new pull until finishPull runs. The presenter and the EventBus registration
 * last from onCreate to onDestroy, and an hourly timer runs only between onStart and onStop.
 */
package com.solrario.android.bombvote.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

import com.google.gson.Gson;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.ParamsConstant;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.common.VotePullEnable;
import com.solrario.android.bombvote.domain.pojo.TenResult;
import com.solrario.android.bombvote.domain.pojo.TenVote;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.event.VoteRefreshEvent;
import com.solrario.android.bombvote.presenter.HomeCardPresenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.HomeCardAdapter;
import com.solrario.android.bombvote.ui.adapter.VoteStreamAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.message.MessageHallActivity;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.view.BVCardLayout;
import com.solrario.android.bombvote.view.BvRadioButton;
import com.solrario.android.bombvote.view.ImageLoadingView;
import com.solrario.android.bombvote.view.LoadMoreListView;
import com.solrario.android.bombvote.view.PullMoreHeadView;
import com.solrario.android.bombvote.view.TenFinishFirstView;
import com.solrario.android.bombvote.view.TenFinishSecondView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements BVCardLayout.CardLayoutListener
    ,TenFinishFirstView.FinishTenListener,VotePullEnable{

    /**
     * Left side selects the ten-vote flow, right side selects the followed-votes list.
     */
    BvRadioButton mRadioBtn;

    BGABadgeLinearLayout mMessageBtn;
    TextView mTvTenIndex;
    TextView mTvTenNum;
    /**
     * These four views are bound from mAttentionView, not from the fragment's main layout.
     */
    @Bind(R.id.vote_list) LoadMoreListView mVoteList;
    @Bind(R.id.refresh_layout) PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.img_loading_view) ImageLoadingView mImgLoadingView;
    @Bind(R.id.tip_no_friend) TextView tipNoFriend;

    private HomeCardPresenter mPresenter;

    private BVCardLayout mBvCardLayout;
    private TenFinishFirstView mTenFinishFirstView;
    private TenFinishSecondView mTenFinishSecondView;
    /**
     * The shared content area whose child is swapped when the tab or the ten-vote step changes.
     */
    FrameLayout mContainer;

    private View mAttentionView;
    /**
     * The ten-vote view last shown, added back when the user returns to the left tab.
     */
    private View mTempTenView;

    /**
     * Blocks a second nextView until back or getTenVoteSuccess sets it true again.
     */
    private boolean isCanNext = true;
    private TenVote mTenVote;

    private List<Vote> mVoteData;

    private VoteStreamAdapter mListAdapter;

    private PullMoreHeadView mPullMoreHeadView;

    private Subscription mHourSubscription;

    /**
     * False from the start of a pull-to-refresh until finishPull, so a new refresh cannot begin
     * while one is running.
     */
    private boolean canRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, even while it has no view.
        EventBus.getDefault().register(this);

        mPresenter = new HomeCardPresenter();
        mPresenter.toBind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);

        mContainer = (FrameLayout) view.findViewById(R.id.container);
        mRadioBtn = (BvRadioButton) view.findViewById(R.id.radio_btn);
        mTvTenIndex = (TextView) view.findViewById(R.id.tv_ten_index);
        mTvTenNum = (TextView) view.findViewById(R.id.tv_ten_num);

        mMessageBtn = (BGABadgeLinearLayout) view.findViewById(R.id.home_message);
        mMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageClick();
            }
        });

        mMessageBtn.setDragDismissDelegage(new BGADragDismissDelegate() {
            @Override
            public void onDismiss(BGABadgeable badgeable) {
                RemindCounter.clearMessageCount();
            }
        });

        // Inflated without being attached; binding must happen before initAttention, which uses
        // the bound list and refresh layout.
        mAttentionView = LayoutInflater.from(getContext()).inflate(R.layout.home_attention_layout,
                mContainer, false);
        ButterKnife.bind(this, mAttentionView);

        initAttention();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Left restores the saved ten-vote view and the index labels; right either opens the
        // followed list or, when login is needed, snaps the button back to the left.
        mRadioBtn.setOnBvRadioCheckListener(new BvRadioButton.onBvRadioCheckListener() {
            @Override
            public void onChecked(boolean isLeft) {
                if (isLeft){
                    mContainer.removeAllViews();
                    if (mTempTenView != null) {
                        mContainer.addView(mTempTenView);
                    }
                    mTvTenIndex.setVisibility(View.VISIBLE);
                    mTvTenNum.setVisibility(View.VISIBLE);
                }else {
                    if (CheckUtil.isNeedLogin(getActivity())){
                        mRadioBtn.setLeft(true);
                    }else{
                        mContainer.removeAllViews();
                        mTvTenIndex.setVisibility(View.GONE);
                        mTvTenNum.setVisibility(View.GONE);
                        mContainer.addView(mAttentionView);
                    }
                }
            }
        });

        //从启动的Intent中读取十连投票
        String stringExtra = getActivity().getIntent().getStringExtra("tenresult");
        // A committed vote (any nonzero commit flag) goes straight to the finished view, and an
        // uncommitted one is shown as cards.
        if(!TextUtils.isEmpty(stringExtra)){
            mTenVote = new Gson().fromJson(stringExtra,TenVote.class);
            if (mTenVote.getIsCommited() != 0){
                //已提交了十连投票，则去完成页面
                goFinishedView();
            }else {
                //未提交，则展示
                getTenVoteSuccess(mTenVote);
            }
        }
    }

    /**
     * Does nothing when login is needed; otherwise logs the click and opens the message screen.
     */
    public void messageClick(){
        if (!CheckUtil.isNeedLogin(getActivity())) {
            MobclickAgent.onEvent(getActivity(), "NOTIFICATION_CLICK");
            Intent intent = new Intent(getActivity(), MessageHallActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String msg) {
    }

    /**
     * The label restarts at "1" because refreshIndex shows a zero-based index plus one.
     */
    public void getTenVoteSuccess(TenVote tenVote){
        mTvTenIndex.setText("1");
        isCanNext = true;
        mContainer.removeAllViews();

        mTenVote = tenVote;
        mVoteData = tenVote.getVotes();

        HomeCardAdapter cardAdapter = new HomeCardAdapter(getActivity(), mVoteData);

        // The fragment listens to the card layout for nextView and refreshIndex.
        mBvCardLayout = new BVCardLayout(getActivity(),cardAdapter);
        mBvCardLayout.setListener(this);
        mContainer.addView(mBvCardLayout);
        mTempTenView = mBvCardLayout;
    }

    @Override
    public void nextView() {
        // Runs once per card round, so repeated triggers do not stack finish views.
        if (isCanNext){
            isCanNext = false;
            mTenFinishFirstView = new TenFinishFirstView(getActivity(),mVoteData);
            mTenFinishFirstView.setListener(this);

            // The finish view slides in over the cards, and the card layout is removed only when
            // the animation ends, so both are in the container while it plays.
            Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.bottom_in);
            LayoutAnimationController lac = new LayoutAnimationController(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContainer.removeView(mBvCardLayout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTenFinishFirstView.setLayoutAnimation(lac);

            mContainer.addView(mTenFinishFirstView);

            mTempTenView = mTenFinishFirstView;
        }
    }

    @Override
    public void refreshIndex(int index) {
        // Cards report a zero-based index, so index 2 shows "3".
        mTvTenIndex.setText(String.valueOf(index+1));
    }

    @Override
    public void finishTen() {
        // The resulting TenResult is passed in through finishAfterTenSuccess.
        mPresenter.afterTen();
    }

    @Override
    public void goFinishedVIew() {
        goFinishedView();
    }

    @Override
    public void back() {
        // Swaps the first finish view back out for the same card layout, resets it and allows
        // nextView again.
        mContainer.removeView(mTenFinishFirstView);

        mTempTenView = mBvCardLayout;
        mContainer.addView(mBvCardLayout);

        mBvCardLayout.backReset();
        isCanNext = true;
    }

    /**
     * The cache update runs only when coming from the in-app flow; when opened with an already
     * committed vote, mTenFinishFirstView is null, so nothing is removed or saved.
     */
    private void goFinishedView() {
        //更新缓存
        if (mTenFinishFirstView != null){
            mContainer.removeAllViews();

            SharedPreferences sp = BVApplication.getAppComponent().getSharedPreferences();
            mTenVote.setIsCommited(1);
            // Stores the vote marked as committed under the "ten" key.
            sp.edit().putString("ten",new Gson().toJson(mTenVote)).apply();
        }

        mTenFinishSecondView = new TenFinishSecondView(getActivity(),mTenVote);
        mContainer.addView(mTenFinishSecondView);

        mTempTenView = mTenFinishSecondView;
    }

    public void finishAfterTenSuccess(TenResult result) {
        // Needs nextView to have run first, since mTenFinishFirstView is created there.
        mTenFinishFirstView.setTenResult(result);
    }

    private void initAttention(){
        // The adapter gets this fragment as its VotePullEnable, whose finishPull ends both kinds
        // of pull.
        mListAdapter = new VoteStreamAdapter(getActivity(), ParamsConstant.AttentionCode);
        mListAdapter.bindVotePull(this);
        mVoteList.setAdapter(mListAdapter);

        initRefreshLayout();

        // The loading image shows while the adapter has no items.
        mVoteList.setEmptyView(mImgLoadingView);

        mVoteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are skipped: with one header, position 0 is ignored and position 1
                // maps to item 0.
                int index = position - mVoteList.getHeaderViewsCount();
                if (index >= 0) {
                    Vote vote = (Vote) mListAdapter.getItem(index);
                    String voteJson = new Gson().toJson(vote);
                    Intent intent = new Intent(getContext(), VoteResultActivity.class);
                    intent.putExtra("vote", voteJson);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void initRefreshLayout() {
        PullMoreHeadView pullMoreHeadView = new PullMoreHeadView(getContext());
        // This method runs again from userShowChange, so the previous header handler is removed to
        // keep only one attached.
        if (mPullMoreHeadView != null) {
            mPtrFrameLayout.removePtrUIHandler(mPullMoreHeadView);
        }
        mPullMoreHeadView = pullMoreHeadView;
        mPtrFrameLayout.setHeaderView(pullMoreHeadView);
        mPtrFrameLayout.addPtrUIHandler(pullMoreHeadView);

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The header takes 500 ms to close after a refresh.
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when none is running and the list is empty or scrolled
                // fully to the top, with the first visible child's top at 0.
                return canRefresh && (mListAdapter.getCount() == 0 || (mVoteList.getFirstVisiblePosition() == 0 && mVoteList.getChildAt(0).getTop() == 0));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mListAdapter.pullNewVotes();
                canRefresh = false;
            }
        });

        mVoteList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the end asks the adapter for older votes.
                mListAdapter.pullOldVote();
            }
        });
    }

    public void setNoticeNum(int num){
        // Counts above 99 get a fixed text badge and a left padding of 35dp instead of 15dp: 120
        // shows "(x___x)", and 7 shows "7".
        if (num > 99) {
            mMessageBtn.setPadding(DisplayUtil.dp2px(getActivity(),35), DisplayUtil.dp2px(getActivity(),10),
                    DisplayUtil.dp2px(getActivity(),10), DisplayUtil.dp2px(getActivity(),10));
            mMessageBtn.showTextBadge("(x___x)");
        } else {
            mMessageBtn.setPadding(DisplayUtil.dp2px(getActivity(),15), DisplayUtil.dp2px(getActivity(),10),
                    DisplayUtil.dp2px(getActivity(),10), DisplayUtil.dp2px(getActivity(),10));
            mMessageBtn.showTextBadge(String.valueOf(num));
        }
    }

    public void onEventMainThread(VoteRefreshEvent event){
    }

    @Override
    public void finishPull() {
        // The null check covers a pull that finishes after the bound views have been cleared.
        canRefresh = true;
        if (mVoteList != null) {
            mVoteList.loadComplete();
            mPtrFrameLayout.refreshComplete();
            if (mVoteList.getCount() - mVoteList.getFooterViewsCount() == 0) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int messageCount = RemindCounter.getMessageCount();
        // The badge shows only for a positive count on an account whose isOauth returns true;
        // otherwise it is hidden.
        if (messageCount > 0 && BVApplication.getAppComponent().getAccount().isOauth()) {
            setNoticeNum(messageCount);
        } else {
            mMessageBtn.hiddenBadge();
        }
        // Paired with onPageEnd in onPause, so each visible period is timed.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void userShowChange(){
        // Restarts the presenter, returns to the left tab if the right one is showing, and
        // rebuilds the list adapter and refresh header.
        mPresenter.start();

        if (!mRadioBtn.isLeft()){
            //若为关注页，先回到投票页
            mRadioBtn.reset();
        }
        initAttention();
    }

    @Override
    public void onStart() {
        super.onStart();

        //每小时检查一次，小时数为0时重新加载
        mHourSubscription = Observable.interval(1, TimeUnit.HOURS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The first tick comes one hour after onStart, and a reload happens only
                        // when a tick falls in hour 0: started at 23:30, the 00:30 tick reloads.
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (hour == 0) {
                            mPresenter.start();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps the timer from firing while the fragment is not started, and a new
        // one is made in the next onStart.
        if (mHourSubscription != null) {
            mHourSubscription.unsubscribe();
            mHourSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
