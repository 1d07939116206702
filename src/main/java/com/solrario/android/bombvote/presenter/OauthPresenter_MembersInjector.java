/*
 * Fills the three injected fields of an OauthPresenter. After the base-class injector handles
 * inherited members, the OAuth model, the common model and the OSS uploader are each read from
 * their own provider and assigned in that order. The constructor and the static create method only
 * capture the four collaborators.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.domain.model.OAuthModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OauthPresenter_MembersInjector implements MembersInjector<OauthPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<OAuthModel> oAuthModelProvider;
  private final Provider<CommonModel> commonModelProvider;
  private final Provider<OSSUploader> ossUploaderProvider;

  public OauthPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<OAuthModel> oAuthModelProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<OSSUploader> ossUploaderProvider) {
    // Each assert runs only when assertions are enabled, so none of them guarantees a non-null
    // provider in ordinary runs.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert oAuthModelProvider != null;
    this.oAuthModelProvider = oAuthModelProvider;
    assert commonModelProvider != null;
    this.commonModelProvider = commonModelProvider;
    assert ossUploaderProvider != null;
    this.ossUploaderProvider = ossUploaderProvider;
  }

  @Override
  public void injectMembers(OauthPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first. If any provider's get throws, the fields after it stay
    // unassigned.
    supertypeInjector.injectMembers(instance);
    instance.oAuthModel = oAuthModelProvider.get();
    instance.commonModel = commonModelProvider.get();
    instance.ossUploader = ossUploaderProvider.get();
  }

  public static MembersInjector<OauthPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<OAuthModel> oAuthModelProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<OSSUploader> ossUploaderProvider) {
    // The argument order matches the constructor: the base injector, then the three providers.
    return new OauthPresenter_MembersInjector(
        supertypeInjector, oAuthModelProvider, commonModelProvider, ossUploaderProvider);
  }
}
