package com.solrario.android.bombvote.inject.module;

import com.solrario.android.bombvote.domain.ApiService;

import dagger.internal.Factory;

/**
 * Lets the component get the API service from AppModule.provideService(). Each get() calls the
 * module afresh, since the component does not cache this one, and a null result fails with
 * NullPointerException instead of being returned.
 */
public final class AppModule_ProvideServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  public AppModule_ProvideServiceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {
    ApiService provided = module.provideService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(AppModule module) {
    return new AppModule_ProvideServiceFactory(module);
  }
}
