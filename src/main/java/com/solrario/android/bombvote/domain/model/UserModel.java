/*
 * Wraps two user lookups from ApiService as Rx observables, and each passes its raw response
 * through the inherited transformData before subscribers see a User.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.User;

import javax.inject.Inject;

import rx.Observable;

public class UserModel extends BaseModel {

    @Inject
    public UserModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<User> userInfo(long otherId) {
        return mApi.userInfo(otherId).flatMap(this::transformData);
    }

    /**
     * Unlike userInfo, this also sends the signed-in account's user id with the other user's id,
     * so an account must be set before it is called.
     */
    public Observable<User> page(long otherId) {
        return mApi.userPage(mAccount.getUserId(), otherId).flatMap(this::transformData);
    }
}
