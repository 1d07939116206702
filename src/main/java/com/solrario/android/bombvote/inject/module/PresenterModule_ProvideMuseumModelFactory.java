/*
 * Creates a MuseumModel by asking the ApiService and Account providers for their values and
 * calling PresenterModule.provideMuseumModel. The factory holds no result, so repeated get calls
 * build repeated models unless the presenter scope caches one.
 */
package com.solrario.android.bombvote.inject.module;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.model.MuseumModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideMuseumModelFactory implements Factory<MuseumModel> {
  private final PresenterModule module;

  private final Provider<ApiService> apiProvider;

  private final Provider<Account> accountProvider;

  public PresenterModule_ProvideMuseumModelFactory(PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // The argument checks are plain asserts and do nothing when assertions are turned off.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public MuseumModel get() {
    // The service and the account are passed in the order of the module method's parameters.
    MuseumModel provided = module.provideMuseumModel(apiProvider.get(), accountProvider.get());
    // Null is not an allowed result for this binding, so it is turned into an exception.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MuseumModel> create(PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new PresenterModule_ProvideMuseumModelFactory(module, apiProvider, accountProvider);
  }
}
