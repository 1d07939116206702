/*
 * Wires the conversation row holder to its layout. bind finds each of the four required views in
 * the source by id, casts it and stores it in the matching holder field. unbind sets those same
 * fields back to null. bind has to run before the holder's fields are read.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class ConversationListAdapter$ViewHolder$$ViewBinder<T extends ConversationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_head, "field 'messageHead'");
    target.messageHead = finder.castView(view, R.id.message_head, "field 'messageHead'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.message_last_message, "field 'messageLastMessage'");
    target.messageLastMessage = finder.castView(view, R.id.message_last_message, "field 'messageLastMessage'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  public void unbind(T target) {
    target.messageHead = null;
    target.messageContent = null;
    target.messageLastMessage = null;
    target.mainLayout = null;
  }
}
