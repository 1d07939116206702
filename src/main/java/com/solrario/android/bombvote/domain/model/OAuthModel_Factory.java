/*
 * Builds OAuthModel instances for Dagger. get pulls an ApiService and an Account from the
 * providers, calls the constructor, then runs the members injector on the new object. Nothing is
 * cached, so each get call makes a fresh instance.
 */
package com.solrario.android.bombvote.domain.model;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthModel_Factory implements Factory<OAuthModel> {
    private final MembersInjector<OAuthModel> membersInjector;
    private final Provider<ApiService> apiProvider;
    private final Provider<Account> accountProvider;

    public OAuthModel_Factory(MembersInjector<OAuthModel> membersInjector, Provider<ApiService> apiProvider, Provider<Account> accountProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // unchecked and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
    }

    @Override public OAuthModel get() {
        OAuthModel instance = new OAuthModel(apiProvider.get(), accountProvider.get());
        // Injection happens after construction, so injected members are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OAuthModel> create(MembersInjector<OAuthModel> membersInjector, Provider<ApiService> apiProvider, Provider<Account> accountProvider) {
        return new OAuthModel_Factory(membersInjector, apiProvider, accountProvider);
    }
}
