/*
 * Thin adapter over the discussion endpoints of ApiService. Each method passes the signed-in
 * account's user id as the first argument. It unwraps the raw response with BaseModel's
 * transformData, so callers receive only the payload.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.ZanResult;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class DiscussModel extends BaseModel {

    /**
     * Built by DiscussModel_Factory. The account is marked Nullable, but every method reads
     * mAccount.getUserId(), so calling any of them needs a non-null account.
     */
    @Inject
    public DiscussModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<ZanResult> like(long discussId) {
        return mApi.like(mAccount.getUserId(), discussId)
                .flatMap(rawZanJsonObject -> transformData(rawZanJsonObject));
    }

    public Observable<ZanResult> cancelLike(long discussId) {
        return mApi.cancelLike(mAccount.getUserId(), discussId)
                .flatMap(rawZanJsonObject -> transformData(rawZanJsonObject));
    }

    /**
     * sinceId and num page through the comments. disscussId is a boxed Long, so callers may pass
     * null through to the API.
     */
    public Observable<List<Comment>> find(long voteId, Long disscussId, int sinceId, int num) {
        return mApi.find(mAccount.getUserId(), voteId, disscussId, sinceId, num)
                .flatMap(onbombJsonObject -> transformData(onbombJsonObject));
    }

    public Observable<List<Comment>> hot(long voteId) {
        return mApi.hot(mAccount.getUserId(), voteId, 3, 3, 3)
                .flatMap(jsonObject -> transformData(jsonObject));
    }

    public Observable<JsonElement> addTag(int discussId, String tag) {
        return mApi.addTag(mAccount.getUserId(), discussId, tag)
                .flatMap(rawJsonObject -> transformData(rawJsonObject));
    }

    /**
     * replyId is passed through unchanged, together with the note and image strings.
     */
    public Observable<JsonElement> add(long voteId, String note, String img, long replyId) {
        return mApi.add(mAccount.getUserId(), voteId, note, img, replyId)
                .flatMap(rawOnbimbJsonObject -> transformData(rawOnbimbJsonObject));
    }

    public Observable<JsonElement> delete(int discussId) {
        return mApi.destroy(mAccount.getUserId(), discussId)
                .flatMap(onbimbJsonObject -> transformData(onbimbJsonObject));
    }
}
