/*
 * Fetches vote streams, the daily ten-vote set, channels and banners. It keeps a local LitePal
 * copy of channels whose weight decides their order. getChannels merges server channels into that
 * table while keeping the saved order, and switchChannelPoistion rewrites the order. The daily-ten
 * call can fall back to a JSON string cached in preferences under ten.
 */
package com.solrario.android.bombvote.domain.model;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.domain.pojo.TenResult;
import com.solrario.android.bombvote.domain.pojo.Vote;

import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;

/**
 * 投票流：十连投票、频道、活动和各个流的投票
 */
public class StreamModel extends BaseModel {

    private SharedPreferences mSp;

    public StreamModel(ApiService api, @Nullable Account account, SharedPreferences sp) {
        super(api, account);
        this.mSp = sp;
    }

    /**
     * 今日十连投票的json，请求失败时使用缓存的十连投票
     */
    public Observable<String> dailyTen() {
        // The result is serialised back to JSON so that callers get the same form as the cached
        // copy. The request starts only on subscribe.
        Observable<String> request = mApi.dailyTen(mAccount.getUserId(), mAccount.getLoginKey())
                .flatMap(this::transformData)
                .map(tenVote -> new Gson().toJson(tenVote));
        // The cache is read when dailyTen is called, not when the result is subscribed.
        String cached = mSp.getString("ten", null);
        // With no cached string, errors pass through. Otherwise any error is replaced by the
        // cached JSON.
        return cached == null ? request : request.onErrorResumeNext(Observable.just(cached));
    }

    public Observable<TenResult> afterTen() {
        return mApi.afterTen(mAccount.getUserId()).flatMap(this::transformData);
    }

    /**
     * 频道列表，按本地保存的顺序(weight)排列
     */
    public Observable<List<Channel>> getChannels() {
        return mApi.getChannels().flatMap(this::transformData).map(channels -> {
            for (Channel channel : channels) {
                List<Channel> saved = DataSupport.where("code = ?", channel.getCode()).find(Channel.class);
                // New channels are stored with the server's weight.
                if (saved.isEmpty()) {
                    channel.save();
                } else {
                    // A known channel keeps its saved weight unless the server weight or the
                    // stored weight is 0. So server 5 with stored 2 gives 2, server 0 gives 0, and
                    // server 5 with stored 0 gives 5.
                    if (channel.getWeight() != 0 && saved.get(0).getWeight() != 0) {
                        channel.setWeight(saved.get(0).getWeight());
                    }
                    channel.updateAll("code = ?", channel.getCode());
                }
            }
            // Ascending weight, so channels with weight 0 come first.
            Collections.sort(channels, (left, right) -> left.getWeight() - right.getWeight());
            return channels;
        });
    }

    public Observable<List<Banner>> getActivities() {
        return mApi.getActivities().flatMap(this::transformData);
    }

    public Observable<List<Vote>> findVotes(String code, int sinceId, int num) {
        return mApi.findVotes(mAccount.getUserId(), mAccount.getLoginKey(), code, sinceId, num)
                .flatMap(this::transformData);
    }

    /**
     * 把频道from移到频道to的位置并保存：其间的频道各让一位，置顶(weight 0)的频道不动
     */
    public Observable<Boolean> switchChannelPoistion(Channel from, Channel to) {
        // Deferred so the database work runs at subscription, on the subscribing thread.
        return Observable.defer(() -> {
            // Only channels with a non-zero weight take part, in weight order.
            List<Channel> channels = DataSupport.where("weight != ?", "0").order("weight").find(Channel.class);
            Channel moved = null;
            int target = 0;
            // One pass finds the moved channel and the target index by code. The target is its
            // index before the removal below.
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getCode().equals(from.getCode())) {
                    moved = channels.get(i);
                }
                if (channels.get(i).getCode().equals(to.getCode())) {
                    target = i;
                }
            }
            // With weights A1 B2 C3 D4, moving A to D gives target 3: removing A leaves B C D, and
            // inserting at 3 gives B C D A. Moving D to A gives target 0 and D A B C.
            channels.remove(moved);
            channels.add(target, moved);
            for (int i = 0; i < channels.size(); i++) {
                // Weights are rewritten as 1 to n and saved by code, which closes any gaps.
                channels.get(i).setWeight(i + 1);
                channels.get(i).updateAll("code = ?", channels.get(i).getCode());
            }
            return Observable.just(true);
        });
    }
}
