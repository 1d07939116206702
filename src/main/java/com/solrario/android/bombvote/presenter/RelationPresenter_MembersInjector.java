/*
 * Fills the two injectable fields of a RelationPresenter for Dagger after passing the inherited
 * BasePresenter fields to the supertype injector. create is its static factory.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.model.RelationModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelationPresenter_MembersInjector implements MembersInjector<RelationPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<RelationModel> relationModelProvider;
  private final Provider<Account> mAccountProvider;

  public RelationPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<RelationModel> relationModelProvider, Provider<Account> mAccountProvider) {  
    // These asserts check for null only when assertions are enabled in the JVM.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert relationModelProvider != null;
    this.relationModelProvider = relationModelProvider;
    assert mAccountProvider != null;
    this.mAccountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(RelationPresenter instance) {  
    // A null instance fails fast with a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() on both providers. Whether the presenter shares a RelationModel
    // or Account with other objects depends on how those providers are scoped.
    instance.relationModel = relationModelProvider.get();
    instance.mAccount = mAccountProvider.get();
  }

  public static MembersInjector<RelationPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<RelationModel> relationModelProvider, Provider<Account> mAccountProvider) {  
    return new RelationPresenter_MembersInjector(supertypeInjector, relationModelProvider, mAccountProvider);
  }
}
