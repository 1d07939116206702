/*
 * Dagger factory for MuseumModel. It works the same way as DiscussModel_Factory: get() constructs
 * from the current ApiService and Account provider values, then applies members injection.
 */
package com.solrario.android.bombvote.domain.model;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MuseumModel_Factory implements Factory<MuseumModel> {
  private final MembersInjector<MuseumModel> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;

  public MuseumModel_Factory(
      MembersInjector<MuseumModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public MuseumModel get() {
    // Each get() creates a new MuseumModel; this factory holds no instance between calls.
    MuseumModel instance = new MuseumModel(apiProvider.get(), accountProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MuseumModel> create(
      MembersInjector<MuseumModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // Static entry point used by the Dagger component; it only forwards to the constructor, which
    // asserts that no argument is null.
    return new MuseumModel_Factory(membersInjector, apiProvider, accountProvider);
  }
}
