/*
 * Fills a ChatPresenter's injected fields. It first runs the BasePresenter injector on the
 * instance, then sets conversationModel from its provider. The static create method does the same
 * as calling the constructor.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.domain.model.ConversationModel;
import com.solrario.android.bombvote.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector
    implements MembersInjector<ChatPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<ConversationModel> conversationModelProvider;

  public ChatPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<ConversationModel> conversationModelProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert conversationModelProvider != null;
    this.conversationModelProvider = conversationModelProvider;
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    // A null instance is rejected before any injection, so the supertype injector never receives
    // null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before the subclass field. The provider is asked for a
    // ConversationModel on every injectMembers call.
    supertypeInjector.injectMembers(instance);
    instance.conversationModel = conversationModelProvider.get();
  }

  public static MembersInjector<ChatPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<ConversationModel> conversationModelProvider) {
    return new ChatPresenter_MembersInjector(supertypeInjector, conversationModelProvider);
  }
}
