/*
 * Shared base for API models. It holds the ApiService and a possibly null Account, and adds
 * helpers that unwrap response envelopes and read the app's version name.
 */
package com.solrario.android.bombvote.domain.model;

import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.solrario.android.bombvote.BVApplication;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.RawDataWrapper;

import rx.Observable;

public class BaseModel {

    protected ApiService mApi;
    protected Account mAccount;

    public BaseModel(ApiService api, @Nullable Account account) {
        this.mApi = api;
        this.mAccount = account;
    }

    /**
     * result为1时取出data，否则以服务端的message报错
     */
    protected <T> Observable<T> transformData(RawDataWrapper<T> raw) {
        // A response with result 1 and data X emits X and completes. Result 0 with message M fails
        // with ApiException(M).
        if (raw.getResult() != 1) {
            return Observable.error(new ApiException(raw.getMessage()));
        }
        return Observable.just(raw.getData());
    }

    /**
     * 当前应用的版本名
     */
    protected String getVersionName() {
        try {
            // Read from the package manager on every call.
            return BVApplication.getContext().getPackageManager()
                    .getPackageInfo(BVApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name is returned when the package lookup fails.
            return "";
        }
    }
}
