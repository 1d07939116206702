/*
 * Runs search requests against the API and passes each response through transformData. A hot
 * search needs only a count. User and vote searches also send the account's user id and the device
 * id from DeviceUtil, along with the query text, sinceId and num.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.domain.pojo.SearchVote;
import com.solrario.android.bombvote.util.DeviceUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SearchModel extends BaseModel{

    @Inject
    public SearchModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<List<JsonElement>> searchHot(int num)
    {
        // No account is read here, so a hot search does not depend on mAccount.
        return mApi.searchHot(num).flatMap(result -> transformData(result));
    }

    public Observable<List<SearchUser>> searchUser(String params, long sinceId, int num)
    {
        // The device id is read on every call rather than stored in the model.
        return mApi.searchUser(mAccount.getUserId(), DeviceUtil.getDeviceId(), params, sinceId, num)
                .flatMap(result -> transformData(result));
    }

    public Observable<List<SearchVote>> searchVote(String params, long sinceId, int num)
    {
        return mApi.searchVote(mAccount.getUserId(), DeviceUtil.getDeviceId(), params, sinceId, num)
                .flatMap(result -> transformData(result));
    }
}
