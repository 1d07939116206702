/*
 * Fills the injectable fields of an OfficialAdapterPresenter for Dagger. The base-class injector
 * runs first, then noticeModel is set from its provider.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.NoticeModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfficialAdapterPresenter_MembersInjector implements MembersInjector<OfficialAdapterPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<NoticeModel> noticeModelProvider;

  public OfficialAdapterPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<NoticeModel> noticeModelProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise the
    // providers are stored without any check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert noticeModelProvider != null;
    this.noticeModelProvider = noticeModelProvider;
  }

  @Override
  public void injectMembers(OfficialAdapterPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own field. Each call takes a new get()
    // from the provider, and the provider's scoping decides whether the same NoticeModel comes
    // back.
    supertypeInjector.injectMembers(instance);
    instance.noticeModel = noticeModelProvider.get();
  }

  public static MembersInjector<OfficialAdapterPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<NoticeModel> noticeModelProvider) {  
    return new OfficialAdapterPresenter_MembersInjector(supertypeInjector, noticeModelProvider);
  }
}
