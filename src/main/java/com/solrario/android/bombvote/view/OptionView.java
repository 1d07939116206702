/*
 * A two-sided vote card. A press on either half starts a 700 ms bar slide on that side, and the
 * vote is submitted only if the press lasts for the whole slide and the bounce-back animation that
 * follows. The listener receives the chosen side. The caller must then report the outcome through
 * successSubmit or failSubmit. successSubmit shows the left and right percentages and plays a "+1"
 * count-up. isVoted is set at submission and stays set unless failSubmit or setIsVoted(false)
 * clears it. While it is set, touches on either half are ignored. setImgVoteType fills the two
 * halves with either images or text, and in image mode a click opens both images in a detail
 * dialog.
 */
package com.solrario.android.bombvote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.tools.Faction;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.bombvote.util.MathUtil;
import com.solrario.android.bombvote.view.dialog.ImageDetailDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to touches on the two half layouts and to clicks on itself; both are registered in
 * initView.
 */
public class OptionView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * The bound fields are package-private so the binder class in this package can assign them.
     */
    @Bind(R.id.left_img)
    ImageView mLeftImg;
    @Bind(R.id.left_tv)
    FontFitTextView mLeftTv;
    @Bind(R.id.right_img)
    ImageView mRightImg;
    @Bind(R.id.right_tv)
    FontFitTextView mRightTv;
    @Bind(R.id.left_voted_percent)
    TextView mLeftVotedPercent;
    @Bind(R.id.right_voted_percent)
    TextView mRightVotedPercent;
    @Bind(R.id.left_bar)
    BarView mLeftBar;
    @Bind(R.id.right_bar)
    BarView mRightBar;
    @Bind(R.id.tv_vote_num)
    TextView mTvVoteNum;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_layout)
    FrameLayout mRightLayout;
    @Bind(R.id.loading_view)
    VoteLoadingView mLoadingView;
    @Bind(R.id.container)
    RelativeLayout mContainer;


    /**
     * 左侧还是右侧
     */
    private boolean isLeft;

    private boolean isImgType = false;

    private Vote mVote;

    /**
     * 动画位移长度
     */
    private int mXOff;

    /**
     * 是否刚好完成开始动画，以便提交投票
     */
    private boolean canSubmit = false;
    private ValueAnimator mAnimStart;
    private ValueAnimator mAnimBack;

    private OptionListener mListener;

    /**
     * 是否已经投过票
     */
    private boolean isVoted = false;

    public OptionView(Context context) {
        this(context, null);
    }

    public OptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as its root, so the binding below can find every
        // child id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.option_view, this);
        ButterKnife.bind(this, view);
        mLeftLayout.setOnTouchListener(this);
        mRightLayout.setOnTouchListener(this);
        setOnClickListener(this);
        mXOff = DisplayUtil.dp2px(getContext(), 20);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once a vote is in, returning false leaves the touch unconsumed, so neither half reacts.
        if (isVoted) {
            return false;
        }
        switch (event.getAction()) {
            // The return value of true below is what keeps the UP and CANCEL events of this
            // gesture coming to this listener.
            case MotionEvent.ACTION_DOWN:
                isLeft = v.getId() == mLeftLayout.getId();
                startAnim();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An early release reverses only the slide. The slide then ends at its start
                // value, and the else branch of its end listener re-enables both halves. A release
                // during the back animation changes nothing, so the vote still goes through.
                if (mAnimStart != null && mAnimStart.isRunning()) {
                    canSubmit = false;
                    mAnimStart.reverse();
                }
                break;
        }
        return true;
    }

    private void startAnim() {
        //防止重复
        if (mAnimStart != null && mAnimStart.isRunning()) {
            return;
        }
        if (mAnimBack != null && mAnimBack.isRunning()) {
            return;
        }

        //设置可以提交
        canSubmit = true;
        final BarView barView = isLeft ? mLeftBar : mRightBar;
        // Slides from the bar's start position to just past its middle. For example, with a width
        // of 400 and an out distance of 30, the slide runs from getmStartX() to 230, and the max
        // slide is 200.
        mAnimStart = ValueAnimator.ofInt(barView.getmStartX(), barView.getWidth() / 2 + barView.getOutDistance());
        barView.setMaxSlide(barView.getWidth() / 2);
        mAnimStart.setDuration(700);
        mAnimStart.setInterpolator(new DecelerateInterpolator());
        mAnimStart.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int xOff = (int) animation.getAnimatedValue();
                barView.setSlideX(xOff, false);
            }
        });
        mAnimStart.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The other half is disabled for the length of the gesture so it cannot start a
                // second animation.
                if (isLeft) {
                    mRightLayout.setEnabled(false);
                } else {
                    mLeftLayout.setEnabled(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int xOff = (int) mAnimStart.getAnimatedValue();
                // Reaching the exact target means the slide ran to completion and the back
                // animation should follow. A reversed slide ends at its start value instead.
                if (xOff == barView.getWidth() / 2 + barView.getOutDistance()) {
                    backAnim();
                } else {//提前松开
                    mLeftLayout.setEnabled(true);
                    mRightLayout.setEnabled(true);
                }
            }
        });
        mAnimStart.start();
    }

    private void backAnim() {
        //恢复阶段
        BarView barView = isLeft ? mLeftBar : mRightBar;
        // A bounce through five keyframes. With a peak of 230 and a start of 20, the value runs
        // 230, 115, 20, 0 and back to 20 over 700 ms.
        mAnimBack = ValueAnimator.ofInt(barView.getWidth() / 2 + barView.getOutDistance(), (barView.getWidth() / 2 + barView.getOutDistance()) / 2, barView.getmStartX(), 0, barView.getmStartX());
        mAnimBack.setDuration(700);
        mAnimBack.setInterpolator(new DecelerateInterpolator());
        mAnimBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int xOff = (int) animation.getAnimatedValue();
                barView.setSlideX(xOff, true);
            }
        });
        mAnimBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The halves are re-enabled before the submission. That does not reopen voting,
                // because submitVote sets isVoted, which onTouch checks first.
                mRightLayout.setEnabled(true);
                mLeftLayout.setEnabled(true);
                //在回弹结束之后再提交投票
                if (canSubmit) {
                    submitVote(isLeft);
                    LogUtil.d("submit vote");
                }
            }
        });
        mAnimBack.start();
    }

    public void startLoading() {
        mLoadingView.startAnim();
    }

    public void finishLoading() {
        mLoadingView.stopAnim();
    }

    /**
     * 增加+1的动画
     */
    public void addOneAnim() {
        // A temporary "+1" label is centred in the container, rises 40 px over one second and is
        // then removed.
        final TextView tv = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setText("+1");
        tv.setLayoutParams(lp);
        mContainer.addView(tv);

        ValueAnimator anim = ValueAnimator.ofInt(0, -40).setDuration(1000);
        anim.addUpdateListener(animation -> {
            int yOff = (int) animation.getAnimatedValue();
            tv.setTranslationY(yOff);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContainer.removeView(tv);
                // Requires the count text to be a plain decimal integer, as setVoteNum writes it.
                // For example, "12" becomes "13". Other text makes Integer.valueOf throw.
                mTvVoteNum.setText(String.valueOf(Integer.valueOf(mTvVoteNum.getText().toString()) + 1));
            }
        });
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // Clicks do something only in image mode. The dialog gets the two image URLs in the order
        // left, right.
        if (isImgType) {
            ImageDetailDialog imageDetailDialog = new ImageDetailDialog(getContext());
            List<String> images = new ArrayList<>();
            images.add(mVote.getVote1());
            images.add(mVote.getVote2());
            imageDetailDialog.setImageUrls(images);
            imageDetailDialog.show();
        }
    }

    private void submitVote(boolean isLeft) {
        // Setting isVoted before notifying the listener blocks further presses while the request
        // is pending.
        isVoted = true;
        if (mListener != null) {
            mListener.submitVote(isLeft);
        }
    }

    public void failSubmit() {
        // Clearing the flag lets the user press either half again to retry.
        isVoted = false;
    }

    public void successSubmit(VoteResult voteResult) {
        //设置百分比等
        int leftP = MathUtil.getPercent(voteResult.getAgreeNum(), voteResult.getDisagreeNum());
        // rightP is derived so the two labels always sum to 100; a leftP of 62 gives a rightP of
        // 38. The side highlighted is the one pressed last, taken from the isLeft field.
        int rightP = 100 - leftP;
        setVotePercent(isLeft, String.valueOf(leftP), String.valueOf(rightP));
        mLeftVotedPercent.setVisibility(VISIBLE);
        mRightVotedPercent.setVisibility(VISIBLE);
        //+1动画
        addOneAnim();
    }

    public void setImgVoteType(boolean isImgVoteType, Vote vote) {
        this.isImgType = isImgVoteType;
        this.mVote = vote;
        // Image mode and text mode each show one pair of views and hide the other pair, so
        // switching modes never leaves both pairs visible.
        mLeftImg.setVisibility(isImgType ? VISIBLE : GONE);
        mRightImg.setVisibility(isImgType ? VISIBLE : GONE);
        mLeftTv.setVisibility(isImgType ? GONE : VISIBLE);
        mRightTv.setVisibility(isImgType ? GONE : VISIBLE);

        if (isImgType) {
            ImageLoaderUtil.loadImageNoCacheDisk(vote.getVote1(), mLeftImg);
            ImageLoaderUtil.loadImageNoCacheDisk(vote.getVote2(), mRightImg);
        } else {
            mLeftTv.setText(vote.getVote1());
            mRightTv.setText(vote.getVote2());
        }
    }

    public void setVoteNum(int voteNum) {
        mTvVoteNum.setText(String.valueOf(voteNum));
    }

    public void setVotePercent(boolean isLeft, String pLeft, String pRight) {
        if (isLeft) {
            // bg_voted_sel marks the chosen side and bg_voted_no_sel the other one. Both texts get
            // a "%" suffix.
            mLeftVotedPercent.setBackgroundResource(R.drawable.bg_voted_sel);
            mRightVotedPercent.setBackgroundResource(R.drawable.bg_voted_no_sel);
        } else {
            mLeftVotedPercent.setBackgroundResource(R.drawable.bg_voted_no_sel);
            mRightVotedPercent.setBackgroundResource(R.drawable.bg_voted_sel);
        }
        mLeftVotedPercent.setText(pLeft + "%");
        mRightVotedPercent.setText(pRight + "%");
    }

    public void setIsVoted(boolean isVoted) {
        // This flag also controls whether onTouch accepts presses, so passing true here locks the
        // card.
        this.isVoted = isVoted;
        if (!isVoted) {
            mLeftVotedPercent.setVisibility(GONE);
            mRightVotedPercent.setVisibility(GONE);
            return;
        }
        mLeftVotedPercent.setVisibility(VISIBLE);
        mRightVotedPercent.setVisibility(VISIBLE);
    }

    /**
     * Older cards: the view shows one side only, its vote count and its percent in the faction's
     * colour.
     */
    public void initData(Faction faction, int count, int percent) {
        setVoteNum(count);
        mLeftVotedPercent.setText(percent + "%");
        // faction.colorResource is used as a colour resource id.
        mLeftVotedPercent.setTextColor(getResources().getColor(faction.colorResource));
        mRightVotedPercent.setVisibility(GONE);
    }

    /** Older cards: shows the side's percent, marked when it is the side the user chose. */
    public void setData(boolean chosen) {
        mLeftVotedPercent.setVisibility(VISIBLE);
        mLeftVotedPercent.setBackgroundResource(chosen ? R.drawable.bg_voted_sel : R.drawable.bg_voted_no_sel);
    }

    /** As setData, the percent fading in just after the vote. */
    public void setDataAnim(boolean chosen) {
        setData(chosen);
        mLeftVotedPercent.setAlpha(0f);
        // The fade starts on its own on the next frame, with no start call needed.
        mLeftVotedPercent.animate().alpha(1f).setDuration(800);
    }

    public void setListener(OptionListener listener) {
        mListener = listener;
    }

    /**
     * Called once per completed press-and-hold, after the bounce ends, with true for the left
     * half.
     */
    public interface OptionListener {
        void submitVote(boolean isLeft);
    }
}
