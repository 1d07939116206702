/*
 * Wraps account-settings API calls. Each one is unwrapped through transformData, so a result other
 * than 1 becomes an error. All of them read the user id, so they need a non-null Account.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;

import rx.Observable;

/**
 * 当前账号的设置：设备、手机、密码和资料
 */
public class AccountModel extends BaseModel {

    public AccountModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<JsonElement> updateEquipment() {
        // Sends the stored push device id and the app's version name, with the fixed "1" passed
        // through unchanged.
        return mApi.updateEquipment(mAccount.getUserId(), mAccount.getLoginKey(), mAccount.getPushDeviceId(),
                "1", getVersionName()).flatMap(this::transformData);
    }

    /**
     * 更换绑定手机，成功后保存新手机号
     */
    public Observable<JsonElement> changeMobile(String mobile, String code) {
        return mApi.changeMobile(mAccount.getUserId(), mobile, code).flatMap(this::transformData)
                .doOnNext(jsonElement -> {
                    // The new number is saved locally only after the server reports success. On
                    // error the stored number is unchanged.
                    mAccount.getUser().setMobile(mobile);
                    mAccount.save();
                });
    }

    public Observable<JsonElement> updatePassWord(String oldPassword, String newPassword) {
        return mApi.updatePassword(mAccount.getUserId(), oldPassword, newPassword).flatMap(this::transformData);
    }

    public Observable<JsonElement> updateUserInfo(String head, String nickname) {
        // Only nickname and head are sent; the other three fields go as null.
        return mApi.updateInfo(mAccount.getUserId(), nickname, head, null, null, null).flatMap(this::transformData);
    }
}
