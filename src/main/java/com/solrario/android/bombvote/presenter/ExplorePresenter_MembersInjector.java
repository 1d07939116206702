/*
 * Sets the injectable fields of an ExplorePresenter. BasePresenter members are filled first
 * through the supertype injector, then mStreamModel comes from its provider. create is the static
 * factory taking the same two dependencies.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExplorePresenter_MembersInjector
  implements MembersInjector<ExplorePresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<StreamModel> mStreamModelProvider;

  public ExplorePresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<StreamModel> mStreamModelProvider) {
    // These asserts run only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mStreamModelProvider != null;
    this.mStreamModelProvider = mStreamModelProvider;
  }

  @Override
  public void injectMembers(ExplorePresenter instance) {
    // A null target fails fast with a NullPointerException instead of partial injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mStreamModel = mStreamModelProvider.get();
  }

  public static MembersInjector<ExplorePresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<StreamModel> mStreamModelProvider) {  
      return new ExplorePresenter_MembersInjector(supertypeInjector, mStreamModelProvider);
  }
}
