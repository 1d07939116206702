/*
 * Builds a VoteModel on request. It takes an ApiService and an Account from their providers and
 * hands both to the module's provideVoteModel method. The static create method does the same as
 * calling the constructor.
 */
package com.solrario.android.bombvote.inject.module;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.model.VoteModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideVoteModelFactory
    implements Factory<VoteModel> {
  private final PresenterModule module;

  private final Provider<ApiService> apiProvider;

  private final Provider<Account> accountProvider;

  public PresenterModule_ProvideVoteModelFactory(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument shows up later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public VoteModel get() {
    // Both providers are asked again on every call, so whether callers share one ApiService or
    // Account depends on how those providers are scoped.
    VoteModel provided =
        module.provideVoteModel(apiProvider.get(), accountProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VoteModel> create(
      PresenterModule module,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new PresenterModule_ProvideVoteModelFactory(
        module, apiProvider, accountProvider);
  }
}
