/*
 * Shows the vote stream of one channel, identified by the name, code, picture and note passed in
 * the intent. init builds a VoteStreamAdapter keyed by the channel code, adds an optional one-time
 * tip header and a two-way switch header, and sets up pull-to-refresh. A pull closes the pull
 * header at once, then after a delay starts an endlessly reversing bar animation and asks the
 * adapter for newer votes. finishPull stops that animation, and the animation's end listener
 * re-enables refreshing; reaching the end of the list asks the adapter for older votes.
 */
package com.solrario.android.bombvote.ui.explore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.common.VotePullEnable;
import com.solrario.android.bombvote.domain.pojo.ChannelRecord;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.adapter.VoteStreamAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.launchvote.LaunchVoteActivity;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.BombRefreshHeadView;
import com.solrario.android.bombvote.view.BvRadioButton;
import com.solrario.android.bombvote.view.ImageLoadingView;
import com.solrario.android.bombvote.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 某个频道的投票列表
 */
public class ChannelVoteListActivity extends BaseFragmentActivity implements VotePullEnable {


    @Bind(R.id.vote_list)
    LoadMoreListView mVoteListView;

    @Bind(R.id.backView)
    BackView backView;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout mPtrFrameLayout;


    @Bind(R.id.bottom_bar)
    View mBottomBar;
    @Bind(R.id.bar_container)
    RelativeLayout mBarContainer;
    @Bind(R.id.container)
    RelativeLayout mContainer;
    @Bind(R.id.img_loading_view)
    ImageLoadingView mImgLoadingView;

    private ValueAnimator mLoadingAnim;

    /**
     * Milliseconds used in three places: how long the pull header takes to close, the delay before
     * the loading bar starts, and the length of each sweep of the bar.
     */
    static int mHeadCloseTime = 500;

    private BombRefreshHeadView header;

    private String mTitle;
    private String mCode;
    private String mPic;
    private String mNote;
    /**
     * True only when no ChannelRecord exists for this channel code; init decides it before
     * initRefreshLayout reads it.
     */
    private boolean canShowTip = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_vote_list);
        ButterKnife.bind(this);
        // Inflated here with no parent, before init runs, because init adds it as a list header
        // and hooks up radioBtn.
        mTitleRadio = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_radio_channel_vote_list,null);
        radioBtn = (BvRadioButton) mTitleRadio.findViewById(R.id.radio_btn);
        init();
    }


    VoteStreamAdapter mListAdapter;

    RelativeLayout mTitleRadio;
    BvRadioButton radioBtn;

    private void init() {
        mTitle = getIntent().getStringExtra("ChannelName");

        mCode = getIntent().getStringExtra("channelCode");
        mPic = getIntent().getStringExtra("ChannelPic");
        mNote = getIntent().getStringExtra("ChannelNote");

        RemindCounter.clearOneCount("channel"+mCode);

        backView.setTitle(mTitle);

        mListAdapter = new VoteStreamAdapter(this, "channel,"+mCode);
        mVoteListView.setAdapter(mListAdapter);


        mContainer.removeView(mTitleRadio);

        mVoteListView.setEmptyView(mImgLoadingView);

        //判断本地有没有记录
        List<ChannelRecord> records = DataSupport.where("channelCode=?", mCode).find(ChannelRecord.class);
        // An empty result means the tip was never dismissed for this channel, so it is shown.
        canShowTip = records.size() == 0;

        //有提示则添加
        if (canShowTip){
            mTipView = new BombRefreshHeadView(this, mNote, mPic);
            mVoteListView.addHeaderView(mTipView);
            // Dismissing the tip moves its note and picture into the refresh header and saves a
            // ChannelRecord, so on the next visit canShowTip is false and the refresh header gets
            // them directly.
            mTipView.setListener(() -> {
                header.addData(mNote, mPic);
                mVoteListView.removeHeaderView(mTipView);

                ChannelRecord cr = new ChannelRecord();
                cr.setChannelCode(mCode);
                cr.save();
            });
        }

        mVoteListView.addHeaderView(mTitleRadio);

        initRefreshLayout();

        mVoteListView.setOnItemClickListener((parent, view, position, id) -> {
            int headerViewsCount = mVoteListView.getHeaderViewsCount();
            // List positions count header views: with the tip and switch headers present, a tap at
            // position 2 maps to adapter item 0, and taps on headers give negative values and are
            // ignored.
            position -= headerViewsCount;
            if (position >= 0) {
                Vote vote = (Vote) mListAdapter.getItem(position);
                String voteJson = new Gson().toJson(vote);
                Intent intent = new Intent(this, VoteResultActivity.class);
                intent.putExtra("vote", voteJson);
                startActivity(intent);
            }
        });

        // Left builds "channel," plus the code, the same key the adapter started with; right
        // builds "channel_hot," plus the code, e.g. "channel_hot,abc" for code abc.
        radioBtn.setOnBvRadioCheckListener(isLeft -> mListAdapter.resetCode("channel" + (isLeft?",":"_hot,")+mCode));

    }

    private BombRefreshHeadView mTipView;

    private void initRefreshLayout() {

        // While the tip header is showing, the refresh header starts blank so the note and picture
        // appear only once; they are added when the tip is dismissed.
        String note = canShowTip? "":mNote;
        String pice = canShowTip?"":mPic;

        header = new BombRefreshHeadView(this,note,pice);
        header.hideDeleteBtn();
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        mPtrFrameLayout.setDurationToCloseHeader(mHeadCloseTime);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Blocked while a load is in progress; otherwise allowed when the list is empty or
                // scrolled fully to the top with the first child's top edge at zero.
                if (!canRefresh) return false;
                return mListAdapter.getCount() == 0 || mVoteListView.getFirstVisiblePosition() == 0 && mVoteListView.getChildAt(0).getTop() == 0;
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Completes at once so the pull header closes, then waits mHeadCloseTime for it to
                // finish closing before showing the bar; canRefresh stays false until the bar
                // animation ends.
                ptrFrameLayout.refreshComplete();
                canRefresh = false;
                ptrFrameLayout.postDelayed(() -> loadingAnim(), mHeadCloseTime);
            }
        });

        mVoteListView.setOnLoadMoreListener(() -> mListAdapter.pullOldVote());

    }

    /**
     * Cleared when a pull starts and set back only in the loading animation's end listener.
     */
    boolean canRefresh = true;

    final void loadingAnim(){
        mBarContainer.setVisibility(View.VISIBLE);
        // An existing idle animator is restarted with its listeners kept; otherwise a new one is
        // built.
        if (mLoadingAnim != null && !mLoadingAnim.isRunning()){
            mLoadingAnim.start();
        }else {
            mLoadingAnim = ValueAnimator.ofInt(0, DisplayUtil.getScreenWidth(this)).setDuration(mHeadCloseTime);

            mLoadingAnim.setRepeatMode(ValueAnimator.REVERSE);
            // With infinite repeats the bar sweeps from 0 to screen width and back until
            // loadingFinish calls end, which fires onAnimationEnd.
            mLoadingAnim.setRepeatCount(ValueAnimator.INFINITE);
            mLoadingAnim.addUpdateListener((animation) -> {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = mBottomBar.getLayoutParams();
                lp.width = value;
                mBottomBar.setLayoutParams(lp);
            });

            mLoadingAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    canRefresh = true;
                    mBarContainer.setVisibility(View.GONE);
                }
            });
            mLoadingAnim.start();
        }

        mListAdapter.pullNewVotes();
    }

    public void loadingFinish() {
        // end() runs the end listener, which re-enables refresh and hides the bar; when nothing is
        // running this does nothing and canRefresh is left as it is.
        if (mLoadingAnim != null && mLoadingAnim.isRunning())
            mLoadingAnim.end();
    }


    /**
     * 发起投票
     */
    @OnClick(R.id.button_launch_vote)
    public void launchVote(){
        // Opens the launch screen only when CheckUtil.isNeedLogin returns false, passing the
        // channel name and code under the same keys this activity reads.
        if (!CheckUtil.isNeedLogin(this)) {
            MobclickAgent.onEvent(this, "PUBLISH_VOTE_START");
            Intent intent = new Intent(this, LaunchVoteActivity.class);
            intent.putExtra("ChannelName", mTitle);
            intent.putExtra("channelCode", mCode);
            startActivity(intent);
        }

    }

    @Override
    public void finishPull() {
        // Ends both the list's load-more state and any running refresh bar animation.
        mVoteListView.loadComplete();
        loadingFinish();
    }



}
