/*
 * Creates RelationModel objects for Dagger. get constructs one from the current ApiService and
 * Account providers, then hands it to the members injector. No instance is kept, so every get
 * returns a new model.
 */
package com.solrario.android.bombvote.domain.model;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelationModel_Factory implements Factory<RelationModel> {
  private final MembersInjector<RelationModel> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<Account> accountProvider;

  public RelationModel_Factory(MembersInjector<RelationModel> membersInjector, Provider<ApiService> apiProvider, Provider<Account> accountProvider) {
    // The null checks happen only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override public RelationModel get() {
    RelationModel instance = new RelationModel(
        apiProvider.get(), accountProvider.get());
    // Members are injected after the constructor returns, so the constructor cannot rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RelationModel> create(MembersInjector<RelationModel> membersInjector, Provider<ApiService> apiProvider, Provider<Account> accountProvider) {
    return new RelationModel_Factory(membersInjector, apiProvider, accountProvider);
  }
}
