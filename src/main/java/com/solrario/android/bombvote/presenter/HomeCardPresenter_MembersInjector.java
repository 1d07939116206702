/*
 * Sets a HomeCardPresenter's mStreamModule from its provider after the BasePresenter injector has
 * filled the base class's fields. create is a static factory that does the same as the
 * constructor.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeCardPresenter_MembersInjector implements MembersInjector<HomeCardPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<StreamModel> mStreamModuleProvider;

  public HomeCardPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector, 
      Provider<StreamModel> mStreamModuleProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mStreamModuleProvider != null;
    this.mStreamModuleProvider = mStreamModuleProvider;
  }

  @Override
  public void injectMembers(HomeCardPresenter instance) {
    // A null instance is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call.
    instance.mStreamModule = mStreamModuleProvider.get();
  }

  public static MembersInjector<HomeCardPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector, 
      Provider<StreamModel> mStreamModuleProvider) {
    return new HomeCardPresenter_MembersInjector(supertypeInjector, mStreamModuleProvider);
  }
}
