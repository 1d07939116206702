/*
 * Exposes the application-wide objects: the application, API service, account, shared preferences
 * and uploader. Dependent components such as PresenterComponent can obtain only the types returned
 * here.
 */
package com.solrario.android.bombvote.inject.component;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.inject.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    BVApplication getBVApplication();

    ApiService getService();

    Account getAccount();

    SharedPreferences getSharedPreferences();

    OSSUploader getOSSClient();
}
