/*
 * Dagger factory for DiscussModel. get() builds a new instance from the current values of the
 * ApiService and Account providers, then runs members injection on it. Each call therefore yields
 * a fresh object and nothing is cached.
 */
package com.solrario.android.bombvote.domain.model;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscussModel_Factory implements Factory<DiscussModel> {
  private final MembersInjector<DiscussModel> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;

  public DiscussModel_Factory(
      MembersInjector<DiscussModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise null providers are
    // stored and fail later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public DiscussModel get() {
    DiscussModel instance = new DiscussModel(apiProvider.get(), accountProvider.get());
    // Members injection runs after the constructor, so injected fields cannot be used inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DiscussModel> create(
      MembersInjector<DiscussModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new DiscussModel_Factory(membersInjector, apiProvider, accountProvider);
  }
}
