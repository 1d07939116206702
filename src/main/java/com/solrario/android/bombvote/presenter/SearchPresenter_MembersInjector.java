/*
 * Sets the injected fields of a SearchPresenter: the BasePresenter members go first through the
 * supertype injector, then mSearchModel gets a fresh value from its provider on each call.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.SearchModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<SearchModel> mSearchModelProvider;

  public SearchPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<SearchModel> mSearchModelProvider) {
    // These checks run only when assertions are enabled; otherwise null arguments pass through to
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSearchModelProvider != null;
    this.mSearchModelProvider = mSearchModelProvider;
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // A null instance fails here with a clear message instead of inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSearchModel = mSearchModelProvider.get();
  }

  public static MembersInjector<SearchPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<SearchModel> mSearchModelProvider) {
    return new SearchPresenter_MembersInjector(supertypeInjector, mSearchModelProvider);
  }
}
