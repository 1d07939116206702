/*
 * Shows one vote as a card with the author's avatar, name and up to three badges, an image pager
 * with dots, the vote options with counts or percentages, and a comment count. The normal layout
 * adds the text and place, while the ten layout adds centre text and a video. A constructor
 * chooses the layout, and init inflates it and binds the fields. setNormalData or setTenVote then
 * copies a Vote into the views, and both end in setCommonData. Option taps go out through the
 * VoteListener, and the caller reports back through submitSuccess or submitFail, which end the
 * loading state begun at submission.
 */
package com.solrario.android.bombvote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.event.VoteDeleteEvent;
import com.solrario.android.bombvote.ui.adapter.BannerAdapter;
import com.solrario.android.bombvote.ui.common.VoteReportActivity;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.util.ActivityManager;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.MathUtil;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.bombvote.view.listener.VoteListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.labelview.LabelView;

/**
 * 投票的界面，封装了常用的方法，新加的投票只要调用就可以了,
 * <p>
 * 另有一个带视频的ten布局*/
public class VoteView extends RelativeLayout {

    //是否是图片类型
    private boolean isImageType;

    /**
     * Fields marked Bind, BindString or BindColor are filled by ButterKnife.bind in init, and each
     * Bind id must exist in both layouts.
     */
    @Bind(R.id.top_avatar_img)
    ImageView mTopAvatarImg;

    @Bind(R.id.top_avatar_name)
    TextView mTopAvatarName;

    @Bind(R.id.top_badge1)
    ImageView mTopBadge1;

    @Bind(R.id.top_badge2)
    ImageView mTopBadge2;

    @Bind(R.id.top_badge3)
    ImageView mTopBadge3;

    @Bind(R.id.top_share_btn)
    ImageView mTopShareBtn;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    //图片下面的小点
    @Bind(R.id.indicator)
    CircleIndicator mIndicator;

    @Bind(R.id.option_view)
    OptionView mOptionView;

    @Bind(R.id.all_comment_num)
    LabelView mAllCommentNum;
    //地点的控件
    @Bind(R.id.place_tv)
    TextView mPlaceTv;

    //加载view
    View mSelf;

    //关于普通的控件
    TextView mVoteContent;//投票的内容

    //关于10的控件
    TextView mTenTextView;
    /**
     * Set only when the ten layout is inflated and null otherwise, which is why setType checks it
     * before use.
     */
    VideoView mVideoView;

    /**
     * Found only in the normal layout.
     */
    ImageView mImgJingHua;

    /**
     * Anchor for the popup, found only in the normal layout.
     */
    ImageView mMoreBtn;//更多按钮

    @BindString(R.string.comment_dialog_accusation)
    String accusation;

    //投票的数据
    private Vote mVote;

    /**
     * Rebuilt by initMorePopup on every more-button tap.
     */
    private PopupWindow mPopupWindow;

    /**
     * Receives submissions from the option view. initData calls it without a null check, so
     * setVoteListener must run before the user can vote.
     */
    private VoteListener mListener;

    @BindColor(R.color.light_black)
    int lightBlack;

    //是否使用ten布局
    private boolean mIsTen = false;

    /**
     * Inflation from XML: the vote_card attribute at index 0 picks the ten layout. It must be read
     * before init, which inflates according to mIsTen. mVote is an empty Vote until data is set.
     */
    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVote = new Vote();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.vote_card);
        mIsTen = typedArray.getBoolean(0, false);
        typedArray.recycle();
        init();
    }

    /**
     * Builds the normal layout and fills it at once from vote.
     */
    public VoteView(Context context, Vote vote) {
        super(context);
        mVote = vote;
        init();
        setNormalData(mVote);
    }

    /**
     * mIsTen is assigned before init so the layout choice sees it, then the ten data is filled in.
     */
    public VoteView(Context context, Vote vote, boolean isTen) {
        super(context);
        mIsTen = isTen;
        mVote = vote;
        init();
        initTenData();
    }

    //投票实体
    public Vote getVote() {
        return mVote;
    }

    /**
     * ten布局的数据
     */
    public void setTenVote(Vote vote) {
        mVote = vote;
        initTenData();
    }

    /**
     * The ten layout never shows a place, and its content goes to the centre text.
     */
    private void initTenData() {
        mPlaceTv.setVisibility(GONE);
        mTenTextView.setText(mVote.getContent());
        setCommonData();
    }

    /**
     * Decided anew by each initMorePopup call and read by the popup's click handler to choose
     * between deleting and reporting.
     */
    private boolean canDelete = false;

    public void setNormalData(Vote vote) {
        this.mVote = vote;
        // An empty or null address hides the place line instead of showing blank text.
        if (TextUtils.isEmpty(mVote.getAddress())) {
            mPlaceTv.setVisibility(GONE);
        } else {
            mPlaceTv.setVisibility(View.VISIBLE);
            mPlaceTv.setText(mVote.getAddress());
        }

        mVoteContent.setText(mVote.getContent());
        // The img_jinghua image shows only when getIsCollections is positive.
        mImgJingHua.setVisibility(mVote.getIsCollections() > 0 ? VISIBLE : GONE);
        setCommonData();
    }

    public void setCommonData() {
        setImageFromUrl(mVote.getImg());

        // The total shown is agree plus disagree. setImgVoteType gets true only when the vote way
        // equals 2.
        mOptionView.setVoteNum(mVote.getAgreeNum() + mVote.getDisagreeNum());
        mOptionView.setImgVoteType(2 == mVote.getVoteWay(), mVote);

        // Any nonzero anonymous flag replaces the author's avatar and name with fixed
        // placeholders.
        if (mVote.getIsAnonymous() != 0) {
            ImageLoaderUtil.loadAvatar("drawable://2130838035", mTopAvatarImg);
            mTopAvatarName.setText("匿名用户(你看不见我)");
        } else {
            ImageLoaderUtil.loadAvatar(mVote.getUser().getHead(), mTopAvatarImg);
            mTopAvatarName.setText(mVote.getUser().getNickname());
        }

        // A judge of 0 leaves the options unvoted. Otherwise both sides get percentages adding up
        // to 100: a left value of 37 gives a right value of 63. The first argument to
        // setVotePercent is true only when judge is -1.
        if (mVote.getJudge() == 0) {
            mOptionView.setIsVoted(false);
        } else {
            int lPercent = MathUtil.getPercent(mVote.getAgreeNum(), mVote.getDisagreeNum());
            int rPercent = 100 - lPercent;
            mOptionView.setIsVoted(true);
            mOptionView.setVotePercent((-1 == mVote.getJudge()), String.valueOf(lPercent), String.valueOf(rPercent));
        }
        mAllCommentNum.setText(String.valueOf(mVote.getDiscussNum()));
        loadBadge();
    }

    /**
     * All three badges are hidden first so a card refilled for another vote drops old badges. The
     * cases then fall through, so a length of 2 loads badge[1] into the second slot and badge[0]
     * into the first, leaving the third hidden. A null honor array leaves all three hidden.
     */
    private void loadBadge() {
        String[] badge = mVote.getUser().getHonor();
        mTopBadge1.setVisibility(GONE);
        mTopBadge2.setVisibility(GONE);
        mTopBadge3.setVisibility(GONE);

        if (badge != null) {
            switch (badge.length) {
                case 3:
                    ImageLoaderUtil.loadImageForEmptyGone(badge[2], mTopBadge3);
                    mTopBadge3.setVisibility(VISIBLE);
                case 2:
                    ImageLoaderUtil.loadImageForEmptyGone(badge[1], mTopBadge2);
                    mTopBadge2.setVisibility(VISIBLE);
                case 1:
                    ImageLoaderUtil.loadImageForEmptyGone(badge[0], mTopBadge1);
                    mTopBadge1.setVisibility(VISIBLE);
                default:
                    break;
            }
        }
    }


    /**
     * 初始化各项的动作
     */
    private void init() {
        // The layout must be inflated into this view before ButterKnife.bind, since binding looks
        // up ids inside mSelf. The manual lookups cover views that exist in only one of the two
        // layouts.
        if (mIsTen) {
            mSelf = LayoutInflater.from(getContext()).inflate(R.layout.ten_vote_view, this);
            mVideoView = (VideoView) mSelf.findViewById(R.id.video_view);
            mTenTextView = (TextView) mSelf.findViewById(R.id.center_tv);
        } else {
            mSelf = LayoutInflater.from(getContext()).inflate(R.layout.normal_vote_view, this);
            mMoreBtn = (ImageView) mSelf.findViewById(R.id.more_btn);

            mVoteContent = (TextView) mSelf.findViewById(R.id.vote_content);

            mImgJingHua = (ImageView) mSelf.findViewById(R.id.img_jinghua);
        }

        ButterKnife.bind(this, mSelf);
        initData();
    }

    private void initData() {
        // Each option tap passes this card and the choice to the listener, then disables the
        // option view until submitSuccess or submitFail calls finishLoading.
        mOptionView.setListener(new OptionView.OptionListener() {
            @Override
            public void submitVote(boolean isYES) {
                mListener.submitVote(VoteView.this, isYES);
                startLoading();
            }
        });
    }


    @OnClick({R.id.top_avatar_img, R.id.top_avatar_name})
    public void onClickAvatar() {
        // A profile opens only for a non-positive anonymous flag, with the user id passed under
        // the OTHERID extra.
        if (mVote.getIsAnonymous() <= 0) {
            Intent detailAct = new Intent(getContext(), UserDetailActivity.class);
            detailAct.putExtra("OTHERID", mVote.getUser().getUserId());
            getContext().startActivity(detailAct);
        }
    }

    @OnClick(R.id.top_share_btn)
    public void onClickShare() {
        // The dialog is attached to the top activity from ActivityManager, not this view's
        // context. Nothing happens if there is none or it is finishing, so no dialog is shown on a
        // window that is going away.
        Activity topActivity = ActivityManager.getManager().getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(topActivity, "http://vote-share.example/vote/" + mVote.getVoteId() + "?from=android");
        shareDialog.setTitle("爆炸投");
        // Only the first image, if any, becomes the share image.
        if (mVote.getImg() != null && mVote.getImg().size() > 0) {
            shareDialog.setImgUrl(mVote.getImg().get(0));
        }
        shareDialog.setContent(mVote.getContent());
        shareDialog.show();
    }


    @Nullable
    @OnClick(R.id.more_btn)
    public void clickMore() {
        initMorePopup();
        // A new popup is built on every tap so the delete or report choice matches the current
        // vote and account.
        mPopupWindow.showAsDropDown(mMoreBtn);
    }

    /**
     * Disabling the option view keeps a second submission from starting while one is pending.
     */
    public void startLoading() {
        mOptionView.startLoading();
        mOptionView.setEnabled(false);
    }

    public void finishLoading() {
        mOptionView.finishLoading();
        mOptionView.setEnabled(true);
    }

    /**
     * The vote's counts are updated from the result before the option view shows it, so getVote
     * afterwards reflects the result's numbers.
     */
    public void submitSuccess(VoteResult result) {
        finishLoading();
        mVote.setDiscussNum(result.getDiscussNum());
        mVote.setAgreeNum(result.getAgreeNum());
        mVote.setDisagreeNum(result.getDisagreeNum());
        mOptionView.successSubmit(result);
    }

    public void submitFail() {
        finishLoading();
        mOptionView.failSubmit();
    }


    /**
     * mVideoView is null in the normal layout, so only the pager changes there.
     */
    public void setType(boolean isImage) {
        this.isImageType = isImage;
        if (isImageType) {
            mViewPager.setVisibility(VISIBLE);
            if (mVideoView != null) {
                mVideoView.setVisibility(GONE);
            }
        } else {
            mViewPager.setVisibility(GONE);
            if (mVideoView != null) {
                mVideoView.setVisibility(VISIBLE);
            }
        }
    }

    public void setImageFromUrl(List<String> url) {
        // In the normal layout, an empty or null list hides the pager and dots. The ten layout
        // always shows them, with null turned into an empty list so the loop and count still work.
        // For three URLs, three Banners are built, the indicator gets count 3, and pager and
        // indicator are reset to index 0.
        if ((url == null || url.size() == 0) && !mIsTen) {
            mViewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(VISIBLE);
            mIndicator.setVisibility(VISIBLE);
            if (url == null) {
                url = new ArrayList<>();
            }
            List<Banner> bannerList = new ArrayList<>();

            for (String item : url) {
                Banner banner = new Banner();
                banner.setActivityPic(item);
                bannerList.add(banner);
            }
            BannerAdapter adapter = new BannerAdapter(getContext(), bannerList);
            mViewPager.setAdapter(adapter);
            mIndicator.setCount(url.size());
            mIndicator.setPagerLisener(mViewPager);
            mViewPager.setCurrentItem(0);
            mIndicator.setIndex(0);
        }
    }


    //更多中的pop，用于举报或删除
    private void initMorePopup() {
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.popup_more, null);
        // canDelete is reset each time so a value from an earlier vote cannot carry over. Deletion
        // is offered only when the account's user id equals the author's and the vote is not
        // anonymous, and then the single menu entry is relabelled.
        canDelete = false;
        if ((BVApplication.getAppComponent().getAccount().getUserId() == mVote.getUser().getUserId()) &&
                mVote.getIsAnonymous() == 0) {
            canDelete = true;
            TextView tv = (TextView) menuView.findViewById(R.id.report_tx);
            tv.setText("删除");
        }
        // The popup is 100 by 50 dp, converted to pixels for this screen, and created focusable.
        mPopupWindow = new PopupWindow(menuView, DisplayUtil.dp2px(getContext(), 100),
                DisplayUtil.dp2px(getContext(), 50), true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_report_window));

        // The whole menu view is one click target. Deletion is not done here but posted as a
        // VoteDeleteEvent on the default EventBus for whoever handles it. Reporting opens
        // VoteReportActivity with the vote id as an int under reprt and type 1.
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (canDelete) {
                    VoteDeleteEvent event = new VoteDeleteEvent();
                    event.setId(mVote.getVoteId());
                    EventBus.getDefault().post(event);
                } else {
                    Intent intent = new Intent(getContext(), VoteReportActivity.class);
                    intent.putExtra("reprt", (int) mVote.getVoteId());
                    intent.putExtra("type", 1);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    //关于外界监听的设置
    public void setVoteListener(VoteListener listener) {
        mListener = listener;
    }
}
