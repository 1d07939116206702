/*
 * Sets the injectable fields of a CommentPresenter. The supertype injector fills the BasePresenter
 * members first, then mDiscussModel comes from its provider. create is the static factory that
 * builds this injector from the two dependencies.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentPresenter_MembersInjector
  implements MembersInjector<CommentPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<DiscussModel> mDiscussModelProvider;

  public CommentPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<DiscussModel> mDiscussModelProvider) {
    // Java assert is checked only when assertions are enabled, so a null here can otherwise pass
    // through.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDiscussModelProvider != null;
    this.mDiscussModelProvider = mDiscussModelProvider;
  }

  @Override
  public void injectMembers(CommentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get on each injection. Whether the instance is shared depends on the provider's
    // binding.
    instance.mDiscussModel = mDiscussModelProvider.get();
  }

  public static MembersInjector<CommentPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<DiscussModel> mDiscussModelProvider) {  
      return new CommentPresenter_MembersInjector(supertypeInjector, mDiscussModelProvider);
  }
}
