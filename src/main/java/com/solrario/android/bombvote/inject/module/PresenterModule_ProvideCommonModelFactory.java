/*
 * Creates a CommonModel from three providers, the ApiService, the Account and SharedPreferences,
 * passed in that order to PresenterModule.provideCommonModel. Each get reads all three providers
 * and calls the module again, so this factory returns a new model per call. Any reuse comes from
 * the scope applied around it.
 */
package com.solrario.android.bombvote.inject.module;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.model.CommonModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterModule_ProvideCommonModelFactory implements Factory<CommonModel> {
    private final PresenterModule module;

    private final Provider<ApiService> apiProvider;

    private final Provider<Account> accountProvider;

    private final Provider<SharedPreferences> spProvider;

    public PresenterModule_ProvideCommonModelFactory(PresenterModule module,
                                                     Provider<ApiService> apiProvider,
                                                     Provider<Account> accountProvider,
                                                     Provider<SharedPreferences> spProvider) {
        // Each argument is checked by an assert that only runs with assertions enabled. In a
        // normal run, a null provider is stored as is.
        assert module != null;
        this.module = module;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert spProvider != null;
        this.spProvider = spProvider;
    }

    @Override
    public CommonModel get() {
        // The argument order must match provideCommonModel's parameters: service, then account,
        // then preferences. Swapping two providers of different types would fail to compile, so
        // the order is enforced.
        CommonModel provided =
                module.provideCommonModel(apiProvider.get(), accountProvider.get(), spProvider.get());
        // A null model is refused with NullPointerException, since the binding is not declared
        // @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to the constructor. It takes the same four arguments in the same order and
     * returns the factory as its interface type.
     */
    public static Factory<CommonModel> create(
            PresenterModule module,
            Provider<ApiService> apiProvider,
            Provider<Account> accountProvider,
            Provider<SharedPreferences> spProvider) {
        return new PresenterModule_ProvideCommonModelFactory(
                module, apiProvider, accountProvider, spProvider);
    }
}
