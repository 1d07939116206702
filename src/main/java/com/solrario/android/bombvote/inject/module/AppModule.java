/*
 * Supplies application-wide objects to Dagger: the application itself, its ApiService, a private
 * SharedPreferences file named after the package, the saved Account and an initialised
 * OSSUploader. Methods marked @Singleton are built once per component using this module and then
 * reused. provideService is unscoped, so every injection calls getApiService again. Dagger
 * resolves the preferences before the Account, and resolves the application and service before the
 * uploader, because those are the parameters of each method.
 */
package com.solrario.android.bombvote.inject.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.OSSCredential;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.util.LogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.litepal.crud.DataSupport;

@Module
public class AppModule {

    /**
     * Application given at construction; provideApp returns it and provideService reads the
     * service from it.
     */
    private final BVApplication mApp;

    public AppModule(BVApplication app) {
        this.mApp = app;
    }

    @Provides
    @Singleton
    BVApplication provideApp() {
        return this.mApp;
    }

    @Provides
    ApiService provideService() {
        return mApp.getApiService();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(BVApplication mApp) {
        // The parameter shadows the field, but the only BVApplication binding here is provideApp,
        // so it is the same object.
        return mApp.getSharedPreferences(mApp.getPackageName(), Context
                .MODE_PRIVATE);
    }

    @Provides
    @Singleton
    Account providesAccount(SharedPreferences sp) {
        // The account is stored as JSON under the key "account"; a null result means nothing has
        // been saved yet.
        String accountSp = sp.getString("account", null);
        Gson gson = new Gson();
        Account account;
        if (accountSp == null) {
            account = Account.getDefaultAccount();
            // First launch: the default account is written back (apply is asynchronous) so later
            // launches parse it instead.
            sp.edit().putString("account", gson.toJson(account)).apply();
        } else {
            account = gson.fromJson(accountSp, Account.class);
            User user = null;
            try {
                // Loads the User row whose userId matches the account. If no row matches, get(0)
                // throws, the catch logs it, and the account is given a null user.
                user = DataSupport.where("userId=?", String.valueOf(account.getUserId())).find(User.class).get(0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                LogUtil.d("can not find user");
            }
            account.setUser(user);
        }
        LogUtil.d(account.toString());
        return account;
    }

    @Provides
    @Singleton
    OSSUploader providesOSSClientManager(
            BVApplication mApp
            , ApiService mApi
    ) {
        // The client is initialised with a credential before it is returned, so the singleton
        // handed out is already set up.
        OSSUploader mOssClient = new OSSUploader(mApp,mApi);
        OSSCredential credential = new OSSCredential();
        credential.setAccessKeyId("YOUR_ACCESS_KEY_ID");
        credential.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
        mOssClient.initOSSClient(credential);
        return mOssClient;
    }
}
