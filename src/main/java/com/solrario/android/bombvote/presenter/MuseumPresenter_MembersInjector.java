/*
 * Fills the injected fields of a MuseumPresenter. The base-class injector handles inherited
 * members first, then the museum model is read from its provider into the presenter's
 * package-visible field.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.MuseumModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MuseumPresenter_MembersInjector implements MembersInjector<MuseumPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<MuseumModel> museumModelProvider;

  public MuseumPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<MuseumModel> museumModelProvider) {
    // These asserts act only when assertions are enabled at run time, so otherwise a null provider
    // surfaces on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert museumModelProvider != null;
    this.museumModelProvider = museumModelProvider;
  }

  @Override
  public void injectMembers(MuseumPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before the field is assigned, so base-class members are injected
    // ahead of this class's own.
    supertypeInjector.injectMembers(instance);
    instance.museumModel = museumModelProvider.get();
  }

  public static MembersInjector<MuseumPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<MuseumModel> museumModelProvider) {
    return new MuseumPresenter_MembersInjector(supertypeInjector, museumModelProvider);
  }
}
