/*
 * Fills the injected fields of a MainPresenter. The base-class injector runs first, then the
 * account model is taken from its provider and stored in the presenter's field. The constructor
 * and the static create method only capture these two collaborators.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.AccountModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<AccountModel> accountModelProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<AccountModel> accountModelProvider) {
    // These asserts run only when the JVM has assertions enabled, so in ordinary runs a null
    // argument is stored as given and fails later during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.accountModel = accountModelProvider.get();
  }

  public static MembersInjector<MainPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<AccountModel> accountModelProvider) {
    return new MainPresenter_MembersInjector(supertypeInjector, accountModelProvider);
  }
}
