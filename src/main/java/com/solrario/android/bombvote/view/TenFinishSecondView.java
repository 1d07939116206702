/*
 * Lists the round's votes under a header that counts down to the next round, and opens a result
 * screen when a vote is tapped. The remaining seconds come from the vote set's real next time
 * minus the current clock. A once-per-second Rx interval then subtracts its tick count to redraw
 * the header text. While detached the view stops its timer and leaves EventBus; on reattach it
 * re-registers and restarts the countdown from a fresh clock reading. Votes arriving in a
 * VoteRefreshEvent replace their matching entry, and the adapter is told to refresh.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.TenVote;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.event.VoteRefreshEvent;
import com.solrario.android.bombvote.ui.adapter.TenFinishAdapter;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TenFinishSecondView extends FrameLayout {
    @Bind(R.id.list)
    ListView mList;
    TenVote mTenVote;
    List<Vote> mData;
    private TenFinishAdapter mAdapter;
    View mHeadView;
    TextView mTimeTv;
    private long mNextTime;
    RefreshCircle mRefreshCircle;
    private Subscription mTimer;

    public TenFinishSecondView(Context context, TenVote tenVote) {
        super(context);
        this.mTenVote = tenVote;
        mData = tenVote.getVotes();
        // The clock is divided by 1000 so that both values are compared in seconds.
        mNextTime = tenVote.getRealNextTime() - System.currentTimeMillis() / 1000;
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ten_finish_second_view, this);
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_head, null, false);
        ButterKnife.bind(this, view);
        mAdapter = new TenFinishAdapter(getContext(), mData);
        mList.setAdapter(mAdapter);
        // The header takes list position 0, which is why the click handler below subtracts the
        // header count.
        mList.addHeaderView(mHeadView);
        mTimeTv = (TextView) mHeadView.findViewById(R.id.time_tv);
        mRefreshCircle = (RefreshCircle) mHeadView.findViewById(R.id.refresh_cricle);
        setTime(0L);
        // f is the fraction of a day still remaining; 21600 seconds left gives f 0.25 and an angle
        // of 270.
        float f = 1.0f * mNextTime / 24 / 60 / 60;
        mRefreshCircle.setAngle((int) (360 * (1.0f - f)));
        // Ticks 0, 1, 2 and so on count elapsed seconds. They are produced off the main thread but
        // delivered on it, so setTime can update the TextView.
        mTimer = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong -> {
                    setTime(aLong);
                }));
        mList.setOnItemClickListener((parent, view1, position, id) -> {
            // Tapping the header yields a negative position, and that tap is ignored.
            position = position - mList.getHeaderViewsCount();
            if (position >= 0) {

                Vote vote = mData.get(position);
                String str = new Gson().toJson(vote);

                Intent intent = new Intent(getContext(), VoteResultActivity.class);
                intent.putExtra("voteoriginposition", 2);
                intent.putExtra("vote", str);
                getContext().startActivity(intent);
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The timer is restarted only after a detach has unsubscribed it; on the first attach the
        // timer started in init keeps running.
        if (mTimer != null && mTimer.isUnsubscribed()) {
            mNextTime = mTenVote.getRealNextTime() - System.currentTimeMillis() / 1000;
            setTime(0L);
            mTimer = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong -> {
                        setTime(aLong);
                    }));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * aLong is the number of seconds elapsed since the current countdown began.
     */
    private void setTime(Long aLong) {
        mTimeTv.setText(convertTime((int) (mNextTime - aLong)));
    }

    /**
     * 秒数转字符串
     */
    private String convertTime(int s) {
        // Once the deadline has passed, the text shows all zeros instead of negative parts.
        if (s < 0) {
            return "00:00:00";
        }
        StringBuilder sb = new StringBuilder();
        // For example, 3725 seconds splits into 1, 2 and 5 and prints as "01:02:05"; hours above
        // 99 print with more digits.
        int i = s / 3600;
        int j = s % 3600 / 60;
        int k = s % 3600 % 60;
        sb.append(i > 9 ? i : "0" + i);
        sb.append(":");
        sb.append(j > 9 ? j : "0" + j);
        sb.append(":");
        sb.append(k > 9 ? k : "0" + k);
        return sb.toString();
    }

    /**
     * Only the first vote with a matching id is replaced, and events for ids not in the list
     * change nothing.
     */
    public void onEventMainThread(VoteRefreshEvent event) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getVoteId() == event.getVote().getVoteId()) {
                mData.set(i, event.getVote());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
