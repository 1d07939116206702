/*
 * Builds the app-wide Dagger component and REST service at startup, then starts the chat SDK and
 * push registration. onCreate runs these steps in order, because resetApi, initIM and initPush all
 * read preferences or the Account from the component. The static getters expose the single
 * instance and the component to code that has no Context. They can only be used after onCreate has
 * set them.
 */
package com.solrario.android.bombvote;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.im.ChattingCustomAdvice;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.inject.component.AppComponent;
import com.solrario.android.bombvote.inject.component.DaggerAppComponent;
import com.solrario.android.bombvote.inject.module.AppModule;
import com.solrario.android.bombvote.util.LogUtil;

import retrofit.RestAdapter;

/**
 * 应用入口，持有全局的AppComponent和ApiService
 */
public class BVApplication extends com.solrario.android.common.Application {

    private static final String API_URL = "http://api.bombvote.example";
    private static final String IM_APP_KEY = "YOUR_APP_KEY";

    /**
     * Set once in onCreate. It is static so that any class can reach the application without a
     * Context.
     */
    private static BVApplication mApplication;
    private static AppComponent mAppComponent;

    /**
     * Replaced as a whole by resetApi. An instance fetched earlier keeps the token it was built
     * with.
     */
    private ApiService mApiService;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // The component is built first because every later step reads from it.
        mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Uses the token saved under access_token. With no saved token, null is passed and
        // requests go out without that header.
        resetApi(mAppComponent.getSharedPreferences().getString("access_token", null));

        initIM();
        initPush();
    }

    public static AppComponent getAppComponent() {
        return mAppComponent;
    }

    public static BVApplication getApplication() {
        return mApplication;
    }

    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * 使用新的token重建ApiService，之后注入的presenter拿到新的服务
     */
    public void resetApi(String token) {
        // Builds a fresh service each call. Its interceptor captures token, so every request from
        // this instance carries that token.
        mApiService = new RestAdapter.Builder()
                .setEndpoint(API_URL)
                .setConverter(new BVGsonConverter())
                .setRequestInterceptor(request -> {
                    // A null or empty token adds no header.
                    if (!TextUtils.isEmpty(token)) {
                        request.addHeader("access_token", token);
                    }
                })
                .build()
                .create(ApiService.class);
    }

    /**
     * 初始化百川IM，已登录的用户直接登录IM
     */
    private void initIM() {
        YWAPI.init(this, IM_APP_KEY);
        // Registers ChattingCustomAdvice with the IM SDK at its chatting-fragment pointcut.
        AdviceBinder.blindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, ChattingCustomAdvice.class);
        Account account = mAppComponent.getAccount();
        // Logs into IM automatically only when the account is authorised and has a user. The user
        // id is sent as a decimal string, and the user's code is passed as the second argument.
        if (account.isOauth() && account.getUser() != null) {
            IMCenter.getInstance().imLogin(String.valueOf(account.getUserId()), account.getUser().getCode());
        }
    }

    /**
     * 注册推送，得到的设备id用于更新设备信息
     */
    private void initPush() {
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the device id is read from the push service, not from the response
                // string, and stored on the Account, where AccountModel.updateEquipment later
                // sends it.
                mAppComponent.getAccount().setPushDeviceId(pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure is only logged, and the Account's push device id is not updated.
                LogUtil.d("push register failed " + errorCode + " " + errorMessage);
            }
        });
    }
}
