/*
 * Sends vote actions for the signed-in account to ApiService. partake and result return
 * observables whose raw responses pass through the inherited transformData. submitVote calls the
 * service directly and unwraps its result itself. After partake emits, the chosen judge is also
 * written to the matching UserVote row in the LitePal database, so the local record follows the
 * server's answer.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.RawDataWrapper;
import com.solrario.android.bombvote.domain.pojo.UserVote;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;

import java.util.List;

import javax.inject.Inject;

import org.litepal.crud.DataSupport;

import rx.Observable;

public class VoteModel extends BaseModel {

    @Inject
    public VoteModel(ApiService api, @Nullable Account account) {
        super(api ,account);
    }

    public Observable<VoteResult> partake(long voteId, int judge){
        // The save runs in doOnNext, so the local row only changes once transformData emits a
        // result; a service or transform error skips saveJudge.
        return mApi.partake(voteId, mAccount.getUserId(), mAccount.getLoginKey(), judge)
                .flatMap(this::transformData)
                .doOnNext(voteResult -> saveJudge(voteId, judge, voteResult));
    }

    // Stores the chosen judge on the locally cached vote record, if one exists.
    final void saveJudge(long voteId, int judge, VoteResult voteResult) {
        // Both ids are turned into strings to fill the two ? placeholders, which matches on the
        // vote and the current user together.
        List<UserVote> userVotes = DataSupport.where("voteId=? and userId=?", String.valueOf(voteId), String.valueOf(mAccount.getUserId()))
                .find(UserVote.class);
        UserVote userVote;
        // When no row matches, nothing is inserted; the judge is only recorded for a vote that is
        // already cached.
        if (userVotes.size() != 0) {
            userVote = userVotes.get(0);
            userVote.setJudge(judge);
            userVote.save();
        }
    }
    public Observable<Vote> result(long voteId){
        return mApi.result(mAccount.getUserId(), voteId, mAccount.getLoginKey())
                .flatMap(this::transformData);
    }

    public Vote submitVote(Vote vote) throws ApiException {
        List<String> imgs = vote.getImg();
        // Stays null when the vote has no images, so the service then gets null instead of a
        // joined string; images a and b become "a,b".
        String imgUrls=null;
        if(imgs.size() > 0)
        imgUrls = TextUtils.join(",", imgs);
        // This returns a RawDataWrapper directly rather than an observable, so the request runs on
        // the caller's thread.
        RawDataWrapper<Vote> raw = mApi.submitVote(mAccount.getUserId(), vote.getContent(), imgUrls,  vote.getVote1(),
                vote.getVote2(), vote.getVoteWay(), vote.getLng(), vote.getLat(), vote.getAddress(), vote.getIsAnonymous(), vote.getCode());
        // Any result code other than 1 throws ApiException with the server's message; only code 1
        // returns the wrapped Vote.
        if(raw.getResult()!=1){
            throw new ApiException(raw.getMessage());
        }
        return raw.getData();
    }

}
