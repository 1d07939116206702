/*
 * Injects a VoteReportPresenter by running the BasePresenter injector and then setting
 * mCommonModel from its Provider. create is a static factory that takes the same two collaborators
 * as the constructor.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoteReportPresenter_MembersInjector
    implements MembersInjector<VoteReportPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;

  private final Provider<CommonModel> mCommonModelProvider;

  public VoteReportPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<CommonModel> mCommonModelProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCommonModelProvider != null;
    this.mCommonModelProvider = mCommonModelProvider;
  }

  @Override
  public void injectMembers(VoteReportPresenter instance) {
    // A null target is rejected with a NullPointerException before any injector or provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs first, so base fields are set before the presenter's own field.
    supertypeInjector.injectMembers(instance);
    // The field is package-visible on the presenter, which lets this same-package class assign it
    // directly.
    instance.mCommonModel = mCommonModelProvider.get();
  }

  public static MembersInjector<VoteReportPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<CommonModel> mCommonModelProvider) {
    return new VoteReportPresenter_MembersInjector(supertypeInjector, mCommonModelProvider);
  }
}
