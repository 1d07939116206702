/*
 * Follow, unfollow and fan/follow list calls for the current user. Each call forwards mAccount's
 * user id to the API and passes the response through transformData. The account must be set,
 * because every method reads its user id.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.RelationUser;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class RelationModel extends BaseModel {

    @Inject
    public RelationModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<List<RelationUser>> getFansFollow(long relationId, long sinceId, int type, int num){
        // relationId, sinceId, type and num are forwarded unchanged; this code does not interpret
        // them.
        return mApi.getFansOrFollower(mAccount.getUserId(), relationId, sinceId, type, num)
                .flatMap(result -> transformData(result));
    }

    public Observable<JsonElement> follow(long otherId){
        return mApi.follow(mAccount.getUserId(), otherId)
                .flatMap(result -> transformData(result));
    }

    public Observable<JsonElement> unfollow(long otherId){
        return mApi.unfollow(mAccount.getUserId(), otherId)
                .flatMap(result -> transformData(result));
    }

}
