/*
 * Fills the injected fields of a NoticePresenter. Inherited members go through the base-class
 * injector first, then the notice model is read from its provider. The constructor and create only
 * store these two collaborators.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.NoticeModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticePresenter_MembersInjector implements MembersInjector<NoticePresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<NoticeModel> noticeModelProvider;

  public NoticePresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<NoticeModel> noticeModelProvider) {
    // With assertions off these checks do nothing, so null providers are stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert noticeModelProvider != null;
    this.noticeModelProvider = noticeModelProvider;
  }

  @Override
  public void injectMembers(NoticePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injectMembers call rather than once at construction.
    instance.noticeModel = noticeModelProvider.get();
  }

  public static MembersInjector<NoticePresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<NoticeModel> noticeModelProvider) {
    return new NoticePresenter_MembersInjector(supertypeInjector, noticeModelProvider);
  }
}
