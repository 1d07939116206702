/*
 * Fills the injectable fields of a UserDetailPresenter through Dagger's MembersInjector contract.
 * The BasePresenter injector runs first, then each field gets a value from its Provider. The three
 * collaborators are stored once, through the constructor or create, and are reused for every
 * injection.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.RelationModel;
import com.solrario.android.bombvote.domain.model.UserModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailPresenter_MembersInjector
    implements MembersInjector<UserDetailPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;

  private final Provider<UserModel> mUserModelProvider;

  private final Provider<RelationModel> mRelationModelProvider;

  public UserDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<UserModel> mUserModelProvider,
      Provider<RelationModel> mRelationModelProvider) {
    // These null checks are asserts, so they only fire when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserModelProvider != null;
    this.mUserModelProvider = mUserModelProvider;
    assert mRelationModelProvider != null;
    this.mRelationModelProvider = mRelationModelProvider;
  }

  @Override
  public void injectMembers(UserDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the presenter's own two fields.
    supertypeInjector.injectMembers(instance);
    // The providers are asked again on every call, so whether the same model object comes back
    // depends on the provider's scope.
    instance.mUserModel = mUserModelProvider.get();
    instance.mRelationModel = mRelationModelProvider.get();
  }

  public static MembersInjector<UserDetailPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<UserModel> mUserModelProvider,
      Provider<RelationModel> mRelationModelProvider) {
    return new UserDetailPresenter_MembersInjector(
        supertypeInjector, mUserModelProvider, mRelationModelProvider);
  }
}
