/*
 * Fills the injected fields of a MuseumUserPresenter. Inherited members go to the base-class
 * injector first, then the museum model is set from its provider.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.MuseumModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MuseumUserPresenter_MembersInjector implements MembersInjector<MuseumUserPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<MuseumModel> museumModelProvider;

  public MuseumUserPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<MuseumModel> museumModelProvider) {
    // The asserts are skipped unless assertions are enabled, so in normal runs they do not
    // guarantee non-null providers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert museumModelProvider != null;
    this.museumModelProvider = museumModelProvider;
  }

  @Override
  public void injectMembers(MuseumUserPresenter instance) {
    // A null target is rejected before any provider is touched, so no dependency is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.museumModel = museumModelProvider.get();
  }

  public static MembersInjector<MuseumUserPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<MuseumModel> museumModelProvider) {
    return new MuseumUserPresenter_MembersInjector(supertypeInjector, museumModelProvider);
  }
}
