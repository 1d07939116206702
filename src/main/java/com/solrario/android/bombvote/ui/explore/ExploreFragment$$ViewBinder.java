/*
 * Connects an ExploreFragment to its layout: bind finds the required channel list view and stores
 * it in the fragment, and makes the search button call startSearchActivity. unbind clears the list
 * reference.
 */
package com.solrario.android.bombvote.ui.explore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class ExploreFragment$$ViewBinder<T extends ExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.channel_list, "field 'channelListView'");
    target.channelListView = finder.castView(view, R.id.channel_list, "field 'channelListView'");
    view = finder.findRequiredView(source, R.id.button_search, "method 'startSearchActivity'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class drops clicks that arrive too soon after one it already passed
        // on.
        @Override public void doClick(View p0) {
          target.startSearchActivity();
        }
      });
  }

  @Override public void unbind(T target) {
    target.channelListView = null;
  }
}
