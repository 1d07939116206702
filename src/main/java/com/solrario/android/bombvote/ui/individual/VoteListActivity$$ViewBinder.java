/*
 * Binds VoteListActivity's load-more list and its empty-state layout from the activity's view,
 * failing if either id is missing. unbind clears both fields.
 */
package com.solrario.android.bombvote.ui.individual;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class VoteListActivity$$ViewBinder<T extends VoteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_list, "field 'voteListView'");
    target.voteListView = finder.castView(view, R.id.vote_list, "field 'voteListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.voteListView = null;
    target.emptyView = null;
  }
}
