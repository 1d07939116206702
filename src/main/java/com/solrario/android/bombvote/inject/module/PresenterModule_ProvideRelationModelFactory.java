/*
 * Creates a RelationModel by pulling the ApiService and the Account from their providers and
 * calling PresenterModule.provideRelationModel. The factory caches nothing, so each get produces a
 * fresh model, and reuse within a presenter depends on the scope wrapper.
 */
package com.solrario.android.bombvote.inject.module;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.model.RelationModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideRelationModelFactory implements Factory<RelationModel> {
  private final PresenterModule module;

  private final Provider<ApiService> apiProvider;

  private final Provider<Account> accountProvider;

  public PresenterModule_ProvideRelationModelFactory(PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // Each argument check is an assert, so it runs only when the VM enables assertions. Otherwise
    // a null reaches get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public RelationModel get() {
    // The service is passed first and the account second, mirroring the module method.
    RelationModel provided = module.provideRelationModel(apiProvider.get(), accountProvider.get());
    // A null result is rejected because the binding does not declare @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RelationModel> create(PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new PresenterModule_ProvideRelationModelFactory(module, apiProvider, accountProvider);
  }
}
