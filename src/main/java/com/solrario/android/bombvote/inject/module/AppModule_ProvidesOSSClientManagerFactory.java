/*
 * Builds the OSSUploader by pulling the application and then the ApiService from their providers,
 * and passing both to AppModule.providesOSSClientManager. Each get runs that module method again,
 * which creates and initialises a fresh uploader. Any sharing comes only from how the component
 * holds this factory.
 */
package com.solrario.android.bombvote.inject.module;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidesOSSClientManagerFactory implements Factory<OSSUploader> {
  private final AppModule module;

  private final Provider<BVApplication> mAppProvider;

  private final Provider<ApiService> mApiProvider;

  public AppModule_ProvidesOSSClientManagerFactory(AppModule module,
      Provider<BVApplication> mAppProvider,
      Provider<ApiService> mApiProvider) {
    // All three arguments are checked only when assertions are enabled. Otherwise a missing
    // provider fails on the first get.
    assert module != null;
    this.module = module;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public OSSUploader get() {
    // Provider order matches the module method's parameter order: the application first, then the
    // service.
    OSSUploader provided = module.providesOSSClientManager(mAppProvider.get(), mApiProvider.get());
    // A null uploader is turned into a NullPointerException because the binding does not allow
    // null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OSSUploader> create(AppModule module,
      Provider<BVApplication> mAppProvider,
      Provider<ApiService> mApiProvider) {
    return new AppModule_ProvidesOSSClientManagerFactory(module, mAppProvider, mApiProvider);
  }
}
