/*
 * Fetches notice data for the current account's user from the API and passes each response through
 * transformData. Official notices are also stored locally with LitePal, and a short server page is
 * topped up from those stored rows. Every call reads the user id from mAccount, so an account must
 * be set before any method is used.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.NoticeDiscuss;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.domain.pojo.OfficialNotice;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;

public class NoticeModel extends BaseModel{

    public NoticeModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<List<NoticeItem>> getNotice(long sinceId, int num){
        return mApi.getNotice(mAccount.getUserId(), sinceId, num)
                .flatMap(result -> transformData(result));
    }

    public Observable<List<NoticeDiscuss>> getNoticeList(long noticeId, long sinceId, int num){
        return mApi.getNoticeList(mAccount.getUserId(), noticeId, sinceId, num)
                .flatMap(result -> transformData(result));
    }

    public Observable<List<OfficialNotice>> getOfficialNotice(long sinceId, int num){
        // num is not sent to the server here; it only limits how many stored notices are added
        // below.
        return mApi.getOfficialNotice(mAccount.getUserId(), sinceId)
                .flatMap(result -> {
                    // A result code other than 1 becomes an ApiException carrying the server
                    // message, and nothing is stored.
                    if(result.getResult() != 1)
                    {
                        return Observable.error(new ApiException(result.getMessage()));
                    }
                    List<OfficialNotice> list = new ArrayList<>();
                    list = result.getData();
                    for(OfficialNotice notice : list)
                    {
                        // Stamping each notice with the user id lets the local query below select
                        // only this user's rows.
                        notice.setUserId(mAccount.getUserId());
                    }
                    DataSupport.saveAll(list);

                    // server returned fewer than requested: fill up with older locally stored notices
                    if(result.getData().size() < num)
                    {
                        // Stored notices older than sinceId, newest first, fill the gap. For
                        // example, with num 20 and 8 notices from the server, at most 12 local
                        // rows are added, so the list can still be shorter than num.
                        list.addAll(DataSupport.where("userId = ? and createTime < ?",
                                        String.valueOf(mAccount.getUserId()), String.valueOf(sinceId))
                                .order("createTime desc")
                                .limit(num - result.getData().size()).find(OfficialNotice.class));
                    }
                    return Observable.just(list);
                });
    }
}
