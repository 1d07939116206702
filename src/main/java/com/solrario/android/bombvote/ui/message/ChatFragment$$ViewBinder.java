/*
 * Binds ChatFragment's conversation list and back view by resource id from the inflated view, and
 * clears both fields on unbind.
 */
package com.solrario.android.bombvote.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class ChatFragment$$ViewBinder<T extends com.solrario.android.bombvote.ui.message.ChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required, cast to the field's type and assigned to the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conversation_list, "field 'conversationList'");
    target.conversationList = finder.castView(view, R.id.conversation_list, "field 'conversationList'");
    view = finder.findRequiredView(source, R.id.backView, "field 'backView'");
    target.backView = finder.castView(view, R.id.backView, "field 'backView'");
  }

  @Override public void unbind(T target) {
    target.conversationList = null;
    target.backView = null;
  }
}
