/*
 * Loads the museum home page and its member lists. museumIndex builds a fallback Museum from the
 * LitePal cache, then requests fresh data. On success the cache is replaced and the server data is
 * emitted; on any failure the cached copy is emitted instead. museumUser fetches a page of users
 * and parses each JSON element into the subtype picked by the key, gathering them into a single
 * list.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.pojo.Museum;
import com.solrario.android.bombvote.domain.pojo.MuseumFriend;
import com.solrario.android.bombvote.domain.pojo.MuseumHead;
import com.solrario.android.bombvote.domain.pojo.MuseumItem;
import com.solrario.android.bombvote.domain.pojo.MuseumKing;
import com.solrario.android.bombvote.domain.pojo.MuseumOprah;
import com.solrario.android.bombvote.domain.pojo.MuseumUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.litepal.crud.DataSupport;

import rx.Observable;

public class MuseumModel extends BaseModel {

    @Inject
    public MuseumModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    /**
     * The cache is read when this method is called, before the request is made, so the fallback
     * reflects the tables as they were at that moment.
     */
    public Observable<Museum> museumIndex() {
        Museum museumFun = new Museum();
        museumFun.setHead(DataSupport.findFirst(MuseumHead.class));
        museumFun.setMuseumItems(DataSupport.findAll(MuseumItem.class));
        return requestMuseumAndSave().onErrorResumeNext(Observable.just(museumFun));
    }

    private Observable<Museum> requestMuseumAndSave() {
        return mApi.index(mAccount.getUserId())
                .flatMap(rawJsonObject -> {
                    // A result other than 1 becomes an ApiException carrying the server message;
                    // museumIndex then replaces it with the cached copy.
                    if (rawJsonObject.getResult() != 1) {
                        return Observable.error(new ApiException(rawJsonObject.getMessage()));
                    }
                    // 存储
                    DataSupport.deleteAll(MuseumHead.class);
                    DataSupport.deleteAll(MuseumItem.class);
                    rawJsonObject.getData().getHead().save();
                    DataSupport.saveAll(rawJsonObject.getData().getMuseumItems());

                    return Observable.just(rawJsonObject.getData());
                });
    }

    public Observable<List<MuseumUser>> museumUser(long sinceId, String key, int num) {
        // concatMap keeps the elements in server order, and toList then gathers them into one
        // List, emitted once.
        return mApi.user(mAccount.getUserId(), sinceId, key, num)
                .concatMap((rawJsonObject) -> {
                    if (rawJsonObject.getResult() != 1) {
                        return Observable.error(new ApiException(rawJsonObject.getMessage()));
                    }
                    MuseumUser mUser = new MuseumUser();
                    List<MuseumUser> mUsers = new ArrayList<>();
                    for (JsonElement json : rawJsonObject.getData()) {
                        // "friend" and "heresy" both parse as MuseumFriend. Any other key matches
                        // no case, so mUser stays the empty MuseumUser made above. For example, an
                        // unknown key with two elements yields that same empty instance twice.
                        switch (key) {
                            case "friend":
                            case "heresy":
                                mUser = BVGsonConverter.getGson().fromJson(json, MuseumFriend.class);
                                break;
                            case "king":
                                mUser = BVGsonConverter.getGson().fromJson(json, MuseumKing.class);
                                break;

                            case "presenter":
                                mUser = BVGsonConverter.getGson().fromJson(json, MuseumOprah.class);
                                break;
                        }
                        mUsers.add(mUser);
                    }
                    return Observable.from(mUsers);
                })
                .toList();
    }
}
