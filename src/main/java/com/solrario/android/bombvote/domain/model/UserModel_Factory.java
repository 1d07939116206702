/*
 * Builds UserModel instances for Dagger. The constructor only stores three providers, and create
 * just forwards to it. Each get() asks both providers for an ApiService and an Account, passes
 * them to the UserModel constructor, then hands the new object to the members injector before
 * returning it.
 */
package com.solrario.android.bombvote.domain.model;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModel_Factory implements Factory<UserModel> {
  private final MembersInjector<UserModel> membersInjector;

  private final Provider<ApiService> apiProvider;

  private final Provider<Account> accountProvider;

  public UserModel_Factory(
      MembersInjector<UserModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public UserModel get() {
    // Providers are consulted on every get(), not once here, so each instance receives whatever
    // they supply at that moment.
    UserModel instance = new UserModel(apiProvider.get(), accountProvider.get());
    // Member injection works on an existing object, so it has to come after the constructor call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserModel> create(
      MembersInjector<UserModel> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<Account> accountProvider) {
    return new UserModel_Factory(membersInjector, apiProvider, accountProvider);
  }
}
