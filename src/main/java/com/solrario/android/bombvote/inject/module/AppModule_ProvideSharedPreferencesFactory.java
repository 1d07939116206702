/*
 * Produces SharedPreferences by taking the application from its provider and passing it to
 * AppModule.provideSharedPreferences. This factory keeps nothing between calls, so each get calls
 * the module method again.
 */
package com.solrario.android.bombvote.inject.module;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.BVApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<BVApplication> mAppProvider;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module, Provider<BVApplication> mAppProvider) {
    // These asserts run only when the VM has assertions enabled. Otherwise a null argument shows
    // up later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(mAppProvider.get());
    // The binding is not marked @Nullable, so a null preferences object is rejected here and not
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(AppModule module, Provider<BVApplication> mAppProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(module, mAppProvider);
  }
}
