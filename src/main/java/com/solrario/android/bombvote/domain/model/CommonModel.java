/*
 * API calls for check codes, reports, feedback and startup info. Each is unwrapped through
 * BaseModel.transformData, so server failures arrive as errors.
 */
package com.solrario.android.bombvote.domain.model;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.SysInfo;

import rx.Observable;

/**
 * 验证码、举报、反馈和启动信息
 */
public class CommonModel extends BaseModel {


    public CommonModel(ApiService api, @Nullable Account account, SharedPreferences sp) {
        super(api, account);
    }

    /**
     * 发送验证码，成功后返回验证码类型
     * @param type 1 注册 2 忘记密码 3 更换手机
     */
    public Observable<Integer> getCheckcode(String mobile, int type) {
        // The response body is dropped and the requested type is emitted, so a subscriber learns
        // which kind of code was sent, for example 2.
        return mApi.getCheckcode(mobile, type).flatMap(this::transformData).map(jsonElement -> type);
    }

    public Observable<JsonElement> report(int id, String note, int type) {
        // report and feedBack read the user id, so they need a non-null Account.
        return mApi.report(mAccount.getUserId(), id, note, type).flatMap(this::transformData);
    }

    public Observable<JsonElement> feedBack(String content, @Nullable String img) {
        return mApi.feedBack(mAccount.getUserId(), content, img).flatMap(this::transformData);
    }

    public Observable<SysInfo> getAppImg() {
        // Sends the current version name with the startup-info request.
        return mApi.sysInfo(getVersionName()).flatMap(this::transformData);
    }
}
