/*
 * Fills the injectable fields of a HomeCardAdapterPresenter, first whatever the BasePresenter
 * injector sets, then mVoteModel and mDiscussModel from their providers. create is a static
 * factory that does the same as the constructor.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeCardAdapterPresenter_MembersInjector implements MembersInjector<HomeCardAdapterPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<VoteModel> mVoteModelProvider;
  private final Provider<DiscussModel> mDiscussModelProvider;

  public HomeCardAdapterPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector, 
      Provider<VoteModel> mVoteModelProvider, 
      Provider<DiscussModel> mDiscussModelProvider) {
    // These asserts check for null only when Java assertions are enabled, and otherwise a null
    // provider is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mVoteModelProvider != null;
    this.mVoteModelProvider = mVoteModelProvider;
    assert mDiscussModelProvider != null;
    this.mDiscussModelProvider = mDiscussModelProvider;
  }

  @Override
  public void injectMembers(HomeCardAdapterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so base-class fields are in place before this class's own
    // fields are set.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether two presenters share one model depends on the
    // provider.
    instance.mVoteModel = mVoteModelProvider.get();
    instance.mDiscussModel = mDiscussModelProvider.get();
  }

  public static MembersInjector<HomeCardAdapterPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector, 
      Provider<VoteModel> mVoteModelProvider, 
      Provider<DiscussModel> mDiscussModelProvider) {
    return new HomeCardAdapterPresenter_MembersInjector(
        supertypeInjector, mVoteModelProvider, mDiscussModelProvider);
  }
}
