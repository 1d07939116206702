/*
 * Wires the app-wide objects from one AppModule: the application, the API service, shared
 * preferences, the account and the OSS uploader. build() requires a module, the constructor runs
 * initialize once, and each getter asks its provider. Every provider except the service provider
 * is wrapped in ScopedProvider, so it calls the module once and then returns that same object. The
 * service provider calls provideService() again on every get.
 */
package com.solrario.android.bombvote.inject.component;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.inject.module.AppModule;
import com.solrario.android.bombvote.inject.module.AppModule_ProvideAppFactory;
import com.solrario.android.bombvote.inject.module.AppModule_ProvideServiceFactory;
import com.solrario.android.bombvote.inject.module.AppModule_ProvideSharedPreferencesFactory;
import com.solrario.android.bombvote.inject.module.AppModule_ProvidesAccountFactory;
import com.solrario.android.bombvote.inject.module.AppModule_ProvidesOSSClientManagerFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<BVApplication> provideAppProvider;

  private Provider<ApiService> provideServiceProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Account> providesAccountProvider;

  private Provider<OSSUploader> providesOSSClientManagerProvider;

  private DaggerAppComponent(Builder builder) {
    // The constructor is private and reached only through build(), which has already rejected a
    // builder without a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are built in dependency order. Preferences take the application provider, the
   * account takes the preferences provider, and the uploader takes the application and service
   * providers, so each must exist before it is passed on.
   */
  private void initialize(final Builder builder) {
    this.provideAppProvider = ScopedProvider.create(AppModule_ProvideAppFactory.create(builder.appModule));

    // This provider is not scoped, so every getService() call reaches provideService() again. The
    // scoped uploader asks for a service only when it is first built.
    this.provideServiceProvider = AppModule_ProvideServiceFactory.create(builder.appModule);

    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            AppModule_ProvideSharedPreferencesFactory.create(builder.appModule, provideAppProvider));

    this.providesAccountProvider =
        ScopedProvider.create(
            AppModule_ProvidesAccountFactory.create(builder.appModule, provideSharedPreferencesProvider));

    this.providesOSSClientManagerProvider =
        ScopedProvider.create(
            AppModule_ProvidesOSSClientManagerFactory.create(
                builder.appModule, provideAppProvider, provideServiceProvider));
  }

  @Override
  public BVApplication getBVApplication() {
    return provideAppProvider.get();
  }

  @Override
  public ApiService getService() {
    return provideServiceProvider.get();
  }

  @Override
  public Account getAccount() {
    return providesAccountProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public OSSUploader getOSSClient() {
    return providesOSSClientManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Without this check, initialize would hand a null module to every factory.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
