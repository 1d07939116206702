/*
 * Shows the summary panel after a ten-vote round. It counts the answered votes, fills in the
 * signed-in user's avatar, title and level labels, and enables a finish button only for a
 * logged-in user. The host passes in the votes and must set a FinishTenListener before any click
 * or result, because both click handlers and the end of the animation call it. Once setTenResult
 * supplies the outcome, startAnim sweeps the experience bar across any level-ups and then calls
 * goFinishedVIew on the listener.
 */
package com.solrario.android.bombvote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.TenResult;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class TenFinishFirstView extends FrameLayout {
    @Bind(R.id.left_grade)
    LabelView leftGrade;
    @Bind(R.id.right_grade)
    LabelView rightGrade;
    @Bind(R.id.exp_bar)
    ExpBarView expBar;
    @Bind(R.id.describe_tv)
    TextView describeTv;
    @Bind(R.id.avatar_img)
    ImageView avatarImg;
    @Bind(R.id.finish_vote_num_tv)
    TextView finishVoteNumTv;
    @Bind(R.id.finish_more_tv)
    TextView finishMoreTv;
    @Bind(R.id.add_exp_tv)
    TextView addExpTv;
    @Bind(R.id.finish_btn)
    Button mFinishBtn;
    @Bind(R.id.ten_circle)
    FinishTenCircle mTenCircle;
    @Bind(R.id.back_ten)
    TextView backTen;

    /**
     * init reads indexes 0 through 9, so this list must hold at least ten votes.
     */
    List<Vote> mData;
    private FinishTenListener listener;
    private TenResult mTenResult;

    public TenFinishFirstView(Context context, List<Vote> data) {
        super(context);
        this.mData = data;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ten_finish_layout, this);
        ButterKnife.bind(this, view);
        //设置投票个数
        boolean[] is_vote = new boolean[10];
        int num = 0;
        for (int i = 0; i < is_vote.length; i++) {
            is_vote[i] = mData.get(i).getJudge() != 0;
            if (is_vote[i]) {
                num++;
            }
        }
        Account account = BVApplication.getAppComponent().getAccount();
        // The avatar and level labels are filled only when a user exists and isOauth is true;
        // otherwise the layout's defaults stay.
        if (account.getUser() != null && account.isOauth()) {
            ImageLoaderUtil.loadAvatar(account.getUser().getHead(), avatarImg);
            describeTv.setText(account.getUser().getDesignation());
            leftGrade.setText(String.valueOf(account.getUser().getLv()));
            rightGrade.setText(String.valueOf(account.getUser().getLv() + 1));
        }
        finishVoteNumTv.setText("你完成了" + num + "/10的投票");
        // This uses the same nonzero user-id test that chooses the login prompt below.
        mFinishBtn.setEnabled(account.getUserId() != 0);
        mTenCircle.setData(is_vote);
        // The not-logged-in message takes precedence, even when all ten votes are done.
        if (account.getUserId() == 0) {
            finishMoreTv.setText("朋友,你还没登录呢！我们把奖励送给谁?");
        } else if (num == 10) {
            finishMoreTv.setText("已领取全部经验");
        } else {
            finishMoreTv.setText("做完剩余投票，领取更多经验");
        }
    }

    @OnClick(R.id.finish_btn)
    public void OnClick(View v) {
        MobclickAgent.onEvent(getContext(), "TEN_FINISH_CLICK");
        listener.finishTen();
    }

    @OnClick(R.id.back_ten)
    public void OnClickBack(View v) {
        listener.back();
    }

    //设置结果
    public void setTenResult(TenResult tenResult) {
        this.mTenResult = tenResult;
        //显示动画
        startAnim();
    }

    //显示动画
    private void startAnim() {
        // step is the number of levels gained. The array starts at 0, each gained level adds a 0
        // then 100 pair, and the array ends at the new percent; nowLv 3, afterLv 4 and
        // afterPercent 0.25 give {0, 0, 100, 25}.
        int step = mTenResult.getAfterLv() - mTenResult.getNowLv();
        int[] a = new int[2 + step * 2];
        a[a.length - 1] = (int) (mTenResult.getAfterPercent() * 100);
        for (int i = 0; i < step; i++) {
            a[i * 2 + 1] = 0;
            a[i * 2 + 2] = 100;
        }
        // The labels jump to the new level before the bar animates.
        leftGrade.setText(String.valueOf(mTenResult.getAfterLv()));
        rightGrade.setText(String.valueOf(mTenResult.getAfterLv() + 1));
        ValueAnimator animator = ValueAnimator.ofInt(a).setDuration(1000);
        animator.addUpdateListener(animation -> {
            Integer p = (Integer) animation.getAnimatedValue();
            // The bar receives 100 minus the animated value, so in the example above it moves
            // through 100, 100, 0 and 75 over one second.
            expBar.setPercent(100 - p);
        });
        animator.start();
        // Adding the listener after start still catches the end, because the animation finishes on
        // a later frame.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.goFinishedVIew();
            }
        });
    }


    public void setListener(FinishTenListener listener) {
        this.listener = listener;
    }

    public interface FinishTenListener {
        void finishTen();
        void goFinishedVIew();
        void back();
    }
}
