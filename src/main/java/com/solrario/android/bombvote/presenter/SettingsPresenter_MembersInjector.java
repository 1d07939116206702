/*
 * Fills the injected fields of a SettingsPresenter. Base-class members go through the supertype
 * injector first, then commonModel, accountModel and ossUploader are each taken from their own
 * Provider.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.model.AccountModel;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter>{
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<AccountModel> accountModelProvider;
  private final Provider<OSSUploader> ossUploaderProvider;

  public SettingsPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<CommonModel> commonModelProvider, Provider<AccountModel> accountModelProvider, Provider<OSSUploader> ossUploaderProvider) {  
    // These asserts only check anything when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert ossUploaderProvider != null;
    this.ossUploaderProvider = ossUploaderProvider;
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {  
    if (instance == null) {
      // A null target fails at once, before any provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BasePresenter fields are filled before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether presenters share a model depends on the
    // provider.
    instance.commonModel = commonModelProvider.get();
    instance.accountModel = accountModelProvider.get();
    instance.ossUploader = ossUploaderProvider.get();
  }

  public static MembersInjector<SettingsPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<CommonModel> commonModelProvider, Provider<AccountModel> accountModelProvider, Provider<OSSUploader> ossUploaderProvider) {  
      // Builds a new injector on every call and keeps no cache.
      return new SettingsPresenter_MembersInjector(supertypeInjector, commonModelProvider, accountModelProvider, ossUploaderProvider);
  }
}
