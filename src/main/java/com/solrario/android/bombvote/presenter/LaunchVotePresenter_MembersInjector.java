/*
 * Sets a LaunchVotePresenter's mVoteModel from its provider after running the BasePresenter
 * injector on the same instance. create is a static factory that does the same as the constructor.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchVotePresenter_MembersInjector implements MembersInjector<LaunchVotePresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<VoteModel> mVoteModelProvider;

  public LaunchVotePresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector, 
      Provider<VoteModel> mVoteModelProvider) {
    // These asserts reject null providers only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mVoteModelProvider != null;
    this.mVoteModelProvider = mVoteModelProvider;
  }

  @Override
  public void injectMembers(LaunchVotePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mVoteModel = mVoteModelProvider.get();
  }

  public static MembersInjector<LaunchVotePresenter> create(
      MembersInjector<BasePresenter> supertypeInjector, 
      Provider<VoteModel> mVoteModelProvider) {
    return new LaunchVotePresenter_MembersInjector(supertypeInjector, mVoteModelProvider);
  }
}
