/*
 * Wires a SearchResultFragment to its inflated view. It casts the result list, the top radio and
 * the empty view into fields, and forwards list item clicks to target.onItemClick by position.
 * unbind clears all three fields.
 */
package com.solrario.android.bombvote.ui.search;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'searchResultList' and method 'onItemClick'");
    target.searchResultList = finder.castView(view, R.id.search_result_list, "field 'searchResultList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position reaches the fragment; the view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.top_radio_button, "field 'mBvRadioButton'");
    target.mBvRadioButton = finder.castView(view, R.id.top_radio_button, "field 'mBvRadioButton'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Clearing these fields after the view is gone stops the fragment from holding old views.
   */
  @Override public void unbind(T target) {
    target.searchResultList = null;
    target.mBvRadioButton = null;
    target.emptyView = null;
  }
}
