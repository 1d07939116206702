/*
 * Injects the VoteModel, OSSUploader and DiscussModel fields of a VoteResultPresenter through
 * Dagger's MembersInjector contract. injectMembers first delegates to the BasePresenter injector,
 * then pulls the three values from their providers and assigns them directly to the
 * package-visible fields. The providers are held for the injector's lifetime, and create is the
 * static factory.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoteResultPresenter_MembersInjector
    implements MembersInjector<VoteResultPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;

  private final Provider<VoteModel> mVoteModelProvider;

  private final Provider<OSSUploader> mOssUploaderProvider;

  private final Provider<DiscussModel> mDiscussModelProvider;

  public VoteResultPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<VoteModel> mVoteModelProvider,
      Provider<OSSUploader> mOssUploaderProvider,
      Provider<DiscussModel> mDiscussModelProvider) {
    // The null checks are asserts, so they are active only when the JVM enables assertions.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mVoteModelProvider != null;
    this.mVoteModelProvider = mVoteModelProvider;
    assert mOssUploaderProvider != null;
    this.mOssUploaderProvider = mOssUploaderProvider;
    assert mDiscussModelProvider != null;
    this.mDiscussModelProvider = mDiscussModelProvider;
  }

  @Override
  public void injectMembers(VoteResultPresenter instance) {
    // Null instances fail fast before the superclass injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mVoteModel = mVoteModelProvider.get();
    // mOssUploader receives whatever the provider yields at injection time, and initOssUpload
    // later installs its callback on that object.
    instance.mOssUploader = mOssUploaderProvider.get();
    instance.mDiscussModel = mDiscussModelProvider.get();
  }

  public static MembersInjector<VoteResultPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<VoteModel> mVoteModelProvider,
      Provider<OSSUploader> mOssUploaderProvider,
      Provider<DiscussModel> mDiscussModelProvider) {
    return new VoteResultPresenter_MembersInjector(
        supertypeInjector, mVoteModelProvider, mOssUploaderProvider, mDiscussModelProvider);
  }
}
