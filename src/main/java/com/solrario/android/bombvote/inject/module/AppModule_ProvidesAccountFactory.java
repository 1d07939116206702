/*
 * Produces the Account by fetching SharedPreferences from its provider and handing it to
 * AppModule.providesAccount. No result is cached here, so each get rereads and reparses the stored
 * JSON.
 */
package com.solrario.android.bombvote.inject.module;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.domain.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidesAccountFactory implements Factory<Account> {
  private final AppModule module;

  private final Provider<SharedPreferences> spProvider;

  public AppModule_ProvidesAccountFactory(AppModule module, Provider<SharedPreferences> spProvider) {
    // The null checks are asserts, so they only run when the VM enables assertions.
    assert module != null;
    this.module = module;
    assert spProvider != null;
    this.spProvider = spProvider;
  }

  @Override
  public Account get() {
    Account provided = module.providesAccount(spProvider.get());
    // providesAccount always assigns an account, so this guard would only fire if Gson parsed the
    // stored value as null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Account> create(AppModule module, Provider<SharedPreferences> spProvider) {
    return new AppModule_ProvidesAccountFactory(module, spProvider);
  }
}
