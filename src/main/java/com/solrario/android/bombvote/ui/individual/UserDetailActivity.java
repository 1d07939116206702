/*
 * Shows one user's profile: a header with avatar, nickname, honor badges, a badge strip, a
 * six-axis radar comparison and follow and message buttons, above a load-more list of that user's
 * votes. onCreate runs init, which reads the target id, inflates and binds the header and asks
 * UserDetailPresenter for the user info; initVoteList then attaches the vote adapter.
 * userInfoSuccess, setFollowed and finishPull fill the header and list state once the user info
 * and votes arrive. Whether otherId equals the account's own id decides which controls show and
 * what a tap on the avatar does.
 */
package com.solrario.android.bombvote.ui.individual;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.VotePullEnable;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.BadgeInfo;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.presenter.UserDetailPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.adapter.BadgeListAdapter;
import com.solrario.android.bombvote.ui.adapter.VoteStreamAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.settings.SettingsActivity;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.ImageLoadingView;
import com.solrario.android.bombvote.view.LoadMoreListView;
import com.solrario.android.bombvote.view.RadarView;
import com.solrario.android.bombvote.view.dialog.ImageDetailDialog;
import com.solrario.android.bombvote.view.dialog.ShowBadgeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.ItemClickSupport;

import rx.Observable;

/**
 * 用户详情界面
 */
public class UserDetailActivity extends BaseFragmentActivity implements VotePullEnable {

    /**
     * The inflated profile header sits at the top of this list as a header view.
     */
    private LoadMoreListView mList;    //投票流

    BackView mBackView;

    @Bind(R.id.detail_avatar)
    ImageView detailAvatar;

    @Bind(R.id.top_badge1)
    ImageView mTopBadge1;
    @Bind(R.id.top_badge2)
    ImageView mTopBadge2;
    @Bind(R.id.top_badge3)
    ImageView mTopBadge3;

    @Bind(R.id.empty_view)
    TextView emptyView;

    @BindString(R.string.follow)
    String follow;
    @BindString(R.string.followed)
    String followed;
    @BindString(R.string.need_login_to_operate)
    String needLogin;

    /**
     * Found by the same empty_view id as emptyView, but emptyView is bound inside the header while
     * this one is looked up in the activity content, so they are two separate views.
     */
    private ImageLoadingView mEmptyView;
    private VoteStreamAdapter mListAdapter;

    /*表头*/
    private View mHeadView;

    @Bind(R.id.user_detail_nickname)
    TextView userDetailNickname;

    @Bind(R.id.user_detail_message)
    LinearLayout userDetailMessage;

    @Bind(R.id.user_detail_follow)
    LinearLayout userDetailFollow;

    @Bind(R.id.user_detail_follow_check)
    CheckedTextView userDetailFollowCheck;

    @Bind(R.id.view2)
    RadarView viewRadar;

    @Bind(R.id.radar_img1)
    TextView radarImg1;
    @Bind(R.id.radar_tv1)
    TextView radarTv1;
    @Bind(R.id.radar_img2)
    TextView radarImg2;
    @Bind(R.id.radar_tv2)
    TextView radarTv2;
    @Bind(R.id.radar_img3)
    TextView radarImg3;
    @Bind(R.id.radar_tv3)
    TextView radarTv3;
    @Bind(R.id.radar_img4)
    TextView radarImg4;
    @Bind(R.id.radar_tv4)
    TextView radarTv4;
    @Bind(R.id.radar_img5)
    TextView radarImg5;
    @Bind(R.id.radar_tv5)
    TextView radarTv5;
    @Bind(R.id.radar_img6)
    TextView radarImg6;
    @Bind(R.id.radar_tv6)
    TextView radarTv6;

    @Bind(R.id.tx1)
    TextView tx1;
    @Bind(R.id.tx2)
    TextView tx2;

    @Bind(R.id.radar_tip)
    RelativeLayout radarTip;

    @Bind(R.id.badge_list)
    RecyclerView badgeList;
    private BadgeListAdapter badgeListAdapter;

    @Bind(R.id.place_tv)
    TextView placeTv;

    @BindString(R.string.his_vote)
    String hisVote;
    @BindString(R.string.my_vote)
    String myVote;

    /**
     * Icon URLs in the same order as mBadges, so a position in the badge strip indexes both lists.
     */
    private List<String> mUrls;
    private List<BadgeInfo> mBadges;

    private String mHead;
    private UserDetailPresenter mPresenter;
    /**
     * Id of the profile being shown; it is 0 when the launching intent carries no OTHERID extra.
     */
    private long otherId;

    private Account mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deatil);

        // Order matters: init registers a load-more callback that calls mListAdapter, and that
        // adapter exists only after initVoteList runs.
        init();
        initVoteList();
    }

    private void init() {
        mAccount = getAppComponent().getAccount();
        otherId = getIntent().getLongExtra("OTHERID", 0);
        mBackView = (BackView) findViewById(R.id.backView);
        mList = (LoadMoreListView) findViewById(R.id.vote_list);
        mEmptyView = (ImageLoadingView) findViewById(R.id.empty_view);
        mList.setEmptyView(mEmptyView);

        // The header is inflated without a parent and bound by ButterKnife before it is added to
        // the list. Every @Bind view and string must therefore exist in view_user_detail, and the
        // fields are set before the visibility code below runs.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.view_user_detail, null);
        ButterKnife.bind(this, mHeadView);
        mList.addHeaderView(mHeadView);
        mList.setOnLoadMoreListener(() -> mListAdapter.pullOldVote());

        mPresenter = new UserDetailPresenter();
        mPresenter.toBind(this);
        // Starts the user-info request; userInfoSuccess then fills the header with the result.
        mPresenter.userInfo(otherId);

        // On one's own profile, the follow, message and radar-tip views are hidden and the list
        // title uses myVote; on another user's profile they show and the title uses hisVote.
        if (mAccount.getUserId() == otherId) {
            userDetailFollow.setVisibility(View.GONE);
            userDetailMessage.setVisibility(View.GONE);
            radarTip.setVisibility(View.GONE);
            placeTv.setText(myVote);
        } else {
            userDetailFollow.setVisibility(View.VISIBLE);
            userDetailMessage.setVisibility(View.VISIBLE);
            radarTip.setVisibility(View.VISIBLE);
            placeTv.setText(hisVote);
        }

        mList.setOnItemClickListener((parent, view, position, id) -> {
            // ListView positions include header views. With the one profile header, position 1
            // becomes index 0, and a tap on the header gives -1, which is ignored.
            int index = position - mList.getHeaderViewsCount();
            if (index >= 0) {
                Vote vote = (Vote) mListAdapter.getItem(index);
                // The vote is serialized to JSON with Gson and passed to VoteResultActivity in the
                // vote extra.
                String voteJson = new Gson().toJson(vote);
                Intent intent = new Intent(this, VoteResultActivity.class);
                intent.putExtra("vote", voteJson);
                startActivity(intent);
            }
        });
    }

    private void initVoteList() {
        // The adapter is keyed by a source string built from otherId, for example other,42 when
        // otherId is 42.
        mListAdapter = new VoteStreamAdapter(this, "other," + otherId);
        mList.setAdapter(mListAdapter);
    }

    private void initBadgeList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        badgeList.setLayoutManager(linearLayoutManager);
        // The adapter is built from mUrls. userInfoSuccess calls initBadgeList only when that list
        // is non-empty.
        badgeListAdapter = new BadgeListAdapter(this, mUrls);

        badgeList.setAdapter(badgeListAdapter);

        ItemClickSupport.addTo(badgeList)
                .setOnItemClickListener((parent, view, position, id) -> {
                    MobclickAgent.onEvent(this, "MEDAL_CLICK");
                    List<BadgeInfo> badgeInfos = new ArrayList<>();
                    // The tapped badge is wrapped alone in a list. The position is valid for
                    // mBadges because mUrls was built from the same badge list in the same order.
                    // The dialog is also told whether this profile is the viewer's own.
                    badgeInfos.add(mBadges.get(position));
                    ShowBadgeDialog showBadgeDialog = new ShowBadgeDialog(this, otherId == mAccount.getUserId(), badgeInfos);
                    showBadgeDialog.show();

                });
    }

    @Override
    public void finishPull() {
        // Ends the list's loading state after a pull; if the adapter then holds no votes, the
        // list's empty view is set to null.
        mList.loadComplete();
        if (0 == mListAdapter.getListData().size()) {
            mList.setEmptyView(null);
        }
    }

    public void userInfoSuccess(User user) {
        mBackView.setTitle(user.getNickname());
        mHead = user.getHead();
        userDetailNickname.setText(user.getNickname());
        ImageLoaderUtil.loadAvatar(mHead, detailAvatar);

        // Observable.from with no scheduler emits synchronously, so mUrls is complete before its
        // size is checked below.
        mUrls = new ArrayList<>();
        mBadges = user.getBadgesInfo();
        Observable.from(user.getBadgesInfo()).subscribe(badgeInfo -> {
            mUrls.add(badgeInfo.getIcon());
        });

        if (mUrls.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            badgeList.setVisibility(View.GONE);
        } else {
            initBadgeList();
        }

        // All three top badges start hidden. The switch has no break before case 1, so a length of
        // 3 loads and shows badges 3, 2 and 1, and a length of 2 shows badges 2 and 1. A length of
        // 0, or any length above 3, leaves all three hidden.
        String[] honors = user.getHonor();
        mTopBadge1.setVisibility(View.GONE);
        mTopBadge2.setVisibility(View.GONE);
        mTopBadge3.setVisibility(View.GONE);
        switch (honors.length) {
            case 3:
                ImageLoaderUtil.loadImageForEmptyGone(honors[2], mTopBadge3);
                mTopBadge3.setVisibility(View.VISIBLE);
            case 2:
                ImageLoaderUtil.loadImageForEmptyGone(honors[1], mTopBadge2);
                mTopBadge2.setVisibility(View.VISIBLE);
            case 1:
                ImageLoaderUtil.loadImageForEmptyGone(honors[0], mTopBadge1);
                mTopBadge1.setVisibility(View.VISIBLE);
                break;
            default:
        }

        Integer[] hisFocus = user.getDimension().getHisFocus();     //对方的
        Integer[] yourFocus = user.getDimension().getYourFocus();   //自己的
        List<String> focusTitle = user.getDimension().getFocusTitle();
        List<Integer> focusSimilarity = user.getDimension().getFocusSimilarity();

        // Assumes at least six similarity values and six titles; each similarity is shown with a
        // percent sign, so 75 becomes 75%.
        radarImg1.setText(String.valueOf(focusSimilarity.get(0)) + "%");
        radarImg2.setText(String.valueOf(focusSimilarity.get(1)) + "%");
        radarImg3.setText(String.valueOf(focusSimilarity.get(2)) + "%");
        radarImg4.setText(String.valueOf(focusSimilarity.get(3)) + "%");
        radarImg5.setText(String.valueOf(focusSimilarity.get(4)) + "%");
        radarImg6.setText(String.valueOf(focusSimilarity.get(5)) + "%");

        radarTv1.setText(focusTitle.get(0));
        radarTv2.setText(focusTitle.get(1));
        radarTv3.setText(focusTitle.get(2));
        radarTv4.setText(focusTitle.get(3));
        radarTv5.setText(focusTitle.get(4));
        radarTv6.setText(focusTitle.get(5));

        // One's own profile draws only yourFocus on the radar; another user's profile draws
        // yourFocus and hisFocus together.
        if (otherId == mAccount.getUserId()) {
            viewRadar.setMyWeight(yourFocus);
        } else {
            viewRadar.setMyAndOtherWeight(yourFocus, hisFocus);
        }

        // An isFriend value of 1 shows the view checked with the followed text; any other value
        // shows it unchecked with the follow text.
        userDetailFollowCheck.setChecked(1 == user.getIsFriend());
        userDetailFollowCheck.setText(1 == user.getIsFriend() ? followed : follow);
    }

    /**
     * Sets the checked state and the label together so that the two always agree.
     */
    public void setFollowed(boolean isFollow) {
        userDetailFollowCheck.setChecked(isFollow);
        userDetailFollowCheck.setText(isFollow ? followed : follow);
    }

    @OnClick(R.id.detail_avatar)
    public void headClick() {
        // On one's own profile, a tap on the avatar opens SettingsActivity with the
        // openuserinfoset flag. The finally block finishes this activity even if starting
        // SettingsActivity throws.
        if(mAccount.getUserId() == otherId) {
            try {
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.putExtra("openuserinfoset", true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
            return;
        }
        // For another user, the avatar URL from the last userInfoSuccess is shown in an
        // ImageDetailDialog; before that call, mHead is still null. The local list shadows the
        // mUrls field, so the badge URLs are left untouched.
        ImageDetailDialog imageDetailDlg = new ImageDetailDialog(this);
        List<String> mUrls = new ArrayList<>();
        mUrls.add(mHead);
        imageDetailDlg.setImageUrls(mUrls);
        imageDetailDlg.show();
    }

    @OnClick(R.id.user_detail_follow)
    public void clickFollow() {
        if (!mAccount.isOauth()) {
            PrintUtils.showSuggest(needLogin);
        } else {
            // The request follows the current checked state, and the toggle happens at once
            // without waiting for the result. For example, a checked view sends unfollowUser and
            // then becomes unchecked.
            if (userDetailFollowCheck.isChecked()) {
                mPresenter.unfollowUser(otherId);
            } else {
                mPresenter.followUser(otherId);
            }
            userDetailFollowCheck.toggle();
        }
    }

    @OnClick(R.id.user_detail_message)
    public void clikcMessage() {
        // Requires an authenticated account and then a running IM session. The chat intent is
        // built with otherId as a string.
        if (!mAccount.isOauth()) {
            PrintUtils.showSuggest(needLogin);
        } else if (mAccount.isImOn()){
            Intent intent = IMCenter.getInstance().getImKit().getChattingActivityIntent(String.valueOf(otherId));
            startActivity(intent);
        } else {
            PrintUtils.showSuggest("聊天系统登陆不上了！");
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter that init bound with toBind.
        super.onDestroy();
        mPresenter.destroy();
    }
}
