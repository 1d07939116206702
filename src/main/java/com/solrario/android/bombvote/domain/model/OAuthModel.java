/*
 * Wraps the login, registration, check-code and password-reset calls to the API, passing each
 * response through transformData. register instead checks the result code itself, parses the
 * returned data into a User and stores it locally with LitePal. No method here reads the account,
 * so these calls work before a user is signed in.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.pojo.User;

import javax.inject.Inject;

import rx.Observable;

public class OAuthModel extends BaseModel {
    @Inject
    public OAuthModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    public Observable<JsonElement> socialLogin(String type, String unique){
        return mApi.socialLogin(type, unique)
                .flatMap(result -> transformData(result));
    }
    public Observable<User> phoneLogin(String account, String password){
        return mApi.login(account, password)
                .flatMap(result -> transformData(result));
    }
    public Observable<JsonElement> isCheckcode(String checkcode, String phoneNumber, int type){
        return mApi.isCheckCode(checkcode, phoneNumber, type)
                .flatMap(result -> transformData(result));
    }
    public Observable<User> register(String account, String password, String headUrl, String nickname, int type){
        return mApi.register(account, password, headUrl, nickname, type)
                .flatMap(result -> {
                    // A result code other than 1 fails the stream with an ApiException holding the
                    // server message, and no User is saved.
                    if(result.getResult() != 1){
                        return Observable.error(new ApiException(result.getMessage()));
                    }
                    User user = new User();
                    JsonElement json = result.getData();
                    if(json.getAsJsonObject() != null){
                        // The data object is mapped onto User with the app's shared Gson, and
                        // syspb is set to 1 before saving.
                        user = BVGsonConverter.getGson().fromJson(json, User.class);
                        user.setSyspb(1);
                    }
                    // save persists the User through LitePal, so the registered user is stored
                    // locally before it is emitted.
                    user.save();
                    return Observable.just(user);
                });
    }
    public Observable<JsonElement> checkRegister(String phoneNumber){
        // The lookup type is fixed to "mobile", so only phone numbers are checked here.
        return mApi.checkRegister("mobile", phoneNumber)
                .flatMap(result -> transformData(result));
    }
    public Observable<JsonElement> forgetPassword(String phone, String checkcode, String password){
        return mApi.forgetPassword(phone, checkcode, password)
                .flatMap(result -> transformData(result));
    }
}
