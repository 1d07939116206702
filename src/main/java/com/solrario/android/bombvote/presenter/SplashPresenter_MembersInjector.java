/*
 * Fills a SplashPresenter's injected fields through Dagger. Four providers supply the stream,
 * common and user models and the account, and a separate injector handles the fields inherited
 * from BasePresenter. create is a static factory that passes its arguments straight to the
 * constructor.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.model.UserModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<StreamModel> mStreamModuleProvider;
  private final Provider<CommonModel> mCommonModelProvider;
  private final Provider<UserModel> mUserModelProvider;
  private final Provider<Account> mAccountProvider;

  public SplashPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<StreamModel> mStreamModuleProvider,
      Provider<CommonModel> mCommonModelProvider,
      Provider<UserModel> mUserModelProvider,
      Provider<Account> mAccountProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // kept and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mStreamModuleProvider != null;
    this.mStreamModuleProvider = mStreamModuleProvider;
    assert mCommonModelProvider != null;
    this.mCommonModelProvider = mCommonModelProvider;
    assert mUserModelProvider != null;
    this.mUserModelProvider = mUserModelProvider;
    assert mAccountProvider != null;
    this.mAccountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited BasePresenter fields are filled first, then this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call to injectMembers asks every provider again, so whether the presenter shares a
    // model depends on how that provider is scoped.
    instance.mStreamModule = mStreamModuleProvider.get();
    instance.mCommonModel = mCommonModelProvider.get();
    instance.mUserModel = mUserModelProvider.get();
    instance.mAccount = mAccountProvider.get();
  }

  public static MembersInjector<SplashPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<StreamModel> mStreamModuleProvider,
      Provider<CommonModel> mCommonModelProvider,
      Provider<UserModel> mUserModelProvider,
      Provider<Account> mAccountProvider) {
    return new SplashPresenter_MembersInjector(
        supertypeInjector,
        mStreamModuleProvider,
        mCommonModelProvider,
        mUserModelProvider,
        mAccountProvider);
  }
}
