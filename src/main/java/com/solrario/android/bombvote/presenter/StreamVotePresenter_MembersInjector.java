/*
 * Dagger members injector that fills StreamVotePresenter's @Inject fields. It is built through
 * create with the injector for BasePresenter and one provider per model. injectMembers first runs
 * the base injector on the instance, then assigns the three model fields from their providers.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamVotePresenter_MembersInjector implements MembersInjector<StreamVotePresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<StreamModel> mStreamModelProvider;
  private final Provider<DiscussModel> mDiscussModelProvider;
  private final Provider<VoteModel> mVoteModelProvider;

  public StreamVotePresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<StreamModel> mStreamModelProvider,
      Provider<DiscussModel> mDiscussModelProvider,
      Provider<VoteModel> mVoteModelProvider) {
    // These checks run only when assertions are enabled; otherwise a null is stored and fails
    // later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mStreamModelProvider != null;
    this.mStreamModelProvider = mStreamModelProvider;
    assert mDiscussModelProvider != null;
    this.mDiscussModelProvider = mDiscussModelProvider;
    assert mVoteModelProvider != null;
    this.mVoteModelProvider = mVoteModelProvider;
  }

  @Override
  public void injectMembers(StreamVotePresenter instance) {
    // A null instance fails immediately instead of part-way through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before this class's fields.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether instances are shared depends on how each
    // binding is scoped.
    instance.mStreamModel = mStreamModelProvider.get();
    instance.mDiscussModel = mDiscussModelProvider.get();
    instance.mVoteModel = mVoteModelProvider.get();
  }

  public static MembersInjector<StreamVotePresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<StreamModel> mStreamModelProvider,
      Provider<DiscussModel> mDiscussModelProvider,
      Provider<VoteModel> mVoteModelProvider) {
    return new StreamVotePresenter_MembersInjector(
        supertypeInjector, mStreamModelProvider, mDiscussModelProvider, mVoteModelProvider);
  }
}
